package callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.FinishActivity;

import audio.dialog.ProcessingDialog;
import ffmpeg.FFmpegCallback;

/**
 * Result of a split (SplitActivity): progress in the dialog; on success FinishActivity opens with the
 * first part; on failure both parts are deleted and a message shows.
 */
public final class SplitResultCallback implements FFmpegCallback {
    public final Activity activity;
    public final Dialog progressDialog;
    public final String firstOutputPath;
    public final String secondOutputPath;

    public SplitResultCallback(Activity activity, Dialog progressDialog, String firstOutputPath, String secondOutputPath) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.firstOutputPath = firstOutputPath;
        this.secondOutputPath = secondOutputPath;
    }

    @Override
    public final void onProgress(int percent) {
        if (!activity.isFinishing()) {
            // The split screen hands over its ProcessingDialog as a plain Dialog.
            ((ProcessingDialog) progressDialog).setMessage(StringUtils.getString(R.string.common_loading, percent));
        }
    }

    @Override
    public final void onSuccess() {
        if (!activity.isFinishing()) {
            progressDialog.dismiss();
            Intent intent = new Intent(activity, FinishActivity.class);
            intent.putExtra("FILE_PATH", firstOutputPath);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onFailure(int returnCode) {
        FileUtils.delete(firstOutputPath);
        FileUtils.delete(secondOutputPath);
        if (!activity.isFinishing()) {
            progressDialog.dismiss();
            ToastUtils.showLong(R.string.common_save_failed);
        }
    }
}
