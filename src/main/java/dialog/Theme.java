package dialog;

/** Whether a dialog is drawn for a light or a dark window. */
public enum Theme {
    LIGHT, DARK
}
