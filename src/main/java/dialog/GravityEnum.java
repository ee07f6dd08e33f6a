package dialog;

/** Where a dialog part's text sits. */
public enum GravityEnum {
    START, CENTER, END
}
