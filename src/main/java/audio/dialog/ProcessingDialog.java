package audio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dalreren.audioeidtbox.R;

import app.audio.editor.DialogMessageTask;

/**
 * Centered progress dialog that the user cannot dismiss.
 */
public final class ProcessingDialog extends Dialog {
    public TextView messageView;

    public ProcessingDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    public final void setMessage(String str) {
        ThreadUtils.runOnUiThread(new DialogMessageTask(this, 4, str));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_processing);
        // Neither Back nor an outside tap closes it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // 17 is Gravity.CENTER; the transparent background leaves only the layout visible.
        window.setGravity(17);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
        TextView textView = (TextView) findViewById(R.id.progress_view);
        this.messageView = textView;
        textView.setText(StringUtils.getString(R.string.common_loading, 0D));
    }
}
