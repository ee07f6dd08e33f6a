package audio.model;

/**
 * One page of the output folder browser: the feature code whose output folder it lists, and the
 * tab title.
 */
public final class OutputFolder {
    public final int id;
    public final String name;

    public OutputFolder(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
