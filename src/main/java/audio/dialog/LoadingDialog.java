/*
 * A full-screen loading dialog that the user can close by tapping its layout, unless
 * setCancelable(false) was called. Its text starts as the loading string formatted with "0".
 */
package audio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.dalreren.audioeidtbox.R;

public final class LoadingDialog extends Dialog implements View.OnClickListener {
    public boolean cancelable;

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        this.cancelable = true;
        setContentView(R.layout.dialog_loading);
        findViewById(R.id.loading_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.loading_view)).setText(StringUtils.getString(R.string.common_loading, "0"));
    }

    public final void onClick(View view) {
        if (view.getId() == R.id.loading_layout && this.cancelable && isShowing()) {
            dismiss();
        }
    }

    /**
     * Sets both the platform flag, which governs the back key and outside touches, and the field
     * read by onClick. Taps on the layout then follow the same setting.
     */
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    /**
     * The window attributes are applied after super.show(), making the dialog fill the screen in
     * both directions.
     */
    public final void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }
}
