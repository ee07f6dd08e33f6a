package callback;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.VolumeActivity;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.AudioAdapter;
import app.audio.editor.AudioEditorBase;
import app.audio.editor.ExportResultCallback;
import app.audio.editor.FileNameCallback;

import audio.dialog.ProcessingDialog;
import audio.task.VolumeTask;

import dialog.DialogCallback;

/**
 * Kind 0 saves VolumeActivity's audio with its volume changed once the file name is confirmed.
 * Kind 1 deletes the output list's audio at a position once the user confirms.
 */
public final class ResultCallback implements FileNameCallback, DialogCallback {
    public final int kind;
    // The volume change in dB for kind 0, the list position for kind 1
    public final int value;
    public final Object target;

    public ResultCallback(int volumeChange, VolumeActivity activity) {
        this.kind = 0;
        this.value = volumeChange;
        this.target = activity;
    }

    public ResultCallback(int position, AudioAdapter adapter) {
        this.kind = 1;
        this.value = position;
        this.target = adapter;
    }

    @Override
    public final void onFileNameEntered(String fileName) {
        VolumeActivity activity = (VolumeActivity) this.target;
        ProcessingDialog dialog = new ProcessingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        Audio audio = activity.audio;
        String outputPath = AudioEditorBase.uniqueOutputPath(10014, fileName, audio.extension.toLowerCase());
        // The whole file, from 0 to its end in seconds, gets the new volume.
        VolumeTask task = new VolumeTask(0f, audio.duration / 1000f, audio.path, outputPath);
        task.duration = audio.duration;
        task.listener = new ExportResultCallback(activity, dialog, outputPath, 23);
        // For example a change of 5 gives "volume=5dB"; a negative change lowers the level.
        task.execute(new String[]{"-i", task.inputPath, "-af", "volume=" + this.value + "dB", "-vn",
                "-map_metadata", "-1", task.outputPath});
    }

    @Override
    public final void performDeferredAction() {
        AudioAdapter adapter = (AudioAdapter) this.target;
        int position = this.value;
        if (FileUtils.delete(((Audio) adapter.items.get(position)).path)) {
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(R.string.delete_failed);
        }
    }
}
