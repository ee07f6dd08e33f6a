package dialog;

/**
 * Called when the user confirms a dialog built from a DialogConfig.
 */
public interface DialogCallback {
    void performDeferredAction();
}
