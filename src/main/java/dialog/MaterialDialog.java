package dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog a DialogConfig describes: its title, custom view and buttons. A button press runs the
 * config's callback, and the dialog then closes.
 */
public class MaterialDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public final DialogConfig config;

    public MaterialDialog(DialogConfig config) {
        super(config.context);
        this.config = config;
        setTitle(config.title);
        if (config.customView != null) {
            setView(config.customView);
        }
        if (config.positiveText != null) {
            setButton(BUTTON_POSITIVE, config.positiveText, this);
        }
        if (config.negativeText != null) {
            setButton(BUTTON_NEGATIVE, config.negativeText, this);
        }
        if (config.neutralText != null) {
            setButton(BUTTON_NEUTRAL, config.neutralText, this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && config.listener != null) {
            config.listener.performDeferredAction();
        }
    }
}
