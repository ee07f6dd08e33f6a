package app.audio.editor;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.FinishActivity;

import audio.dialog.ProcessingDialog;
import ffmpeg.FFmpegCallback;

/**
 * Result of an editor's FFmpeg job. kind names the editor (12 compress, 13 convert, 14 merge,
 * 15 mix, 16 mute, 17 remove, 18 reverse, 19 speed, 20 tag, 21 trim, 22 video to audio); every
 * kind shows progress in the dialog, opens FinishActivity with the output on success, and on
 * failure deletes the partial output and says so.
 */
public final class ExportResultCallback implements FFmpegCallback {
    public final Activity activity;
    public final ProcessingDialog dialog;
    public final String outputPath;
    public final int kind;

    public ExportResultCallback(Activity activity, ProcessingDialog dialog, String outputPath, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputPath = outputPath;
        this.kind = kind;
    }

    @Override
    public final void onProgress(int percent) {
        if (!activity.isFinishing()) {
            dialog.setMessage(StringUtils.getString(R.string.common_loading, percent));
        }
    }

    @Override
    public final void onSuccess() {
        if (!activity.isFinishing()) {
            dialog.dismiss();
            Intent intent = new Intent(activity, FinishActivity.class);
            intent.putExtra("FILE_PATH", outputPath);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onFailure(int returnCode) {
        FileUtils.delete(outputPath);
        if (!activity.isFinishing()) {
            dialog.dismiss();
            ToastUtils.showLong(R.string.common_save_failed);
        }
    }
}
