/*
 * A centred, non-cancelable dialog that shows a progress message on a transparent background.
 * setMessage does not touch the view directly. It hands the text to a DialogMessageTask run
 * through ThreadUtils on the UI thread, so callers on worker threads can use it. messageView is
 * assigned only in onCreate.
 */
package audio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dalreren.audioeidtbox.R;

import app.audio.editor.DialogMessageTask;

public final class ProcessingDialog extends Dialog {
    public TextView messageView;

    public ProcessingDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    public final void setMessage(String message) {
        ThreadUtils.runOnUiThread(new DialogMessageTask(this, 4, message));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_processing);
        // Neither the back key nor a touch outside closes it, so the code that shows it must
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Centred on a transparent background, so only the layout shows.
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        TextView progressView = findViewById(R.id.progress_view);
        this.messageView = progressView;
        // The loading string is formatted here with the double 0, while LoadingDialog passes the
        // text "0".
        progressView.setText(StringUtils.getString(R.string.common_loading, 0D));
    }
}
