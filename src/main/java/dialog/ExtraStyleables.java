/*
 * Holds one shared static int array with a single entry.
 */
package dialog;

public abstract class ExtraStyleables {
	public static final int[] choiceAttrs = new int[]{2130903842};
}
