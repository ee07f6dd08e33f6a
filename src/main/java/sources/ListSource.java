package sources;

/**
 * A source of list items handed to a TagLoadTask built for a list rather than for the tag screen.
 */
public interface ListSource {
}
