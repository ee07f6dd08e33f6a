/*
 * Routes clicks on the mix screen: 0 goes back, 1 previews the mix, and any other value asks for a
 * file name and hands the mix settings to MixExportTask. Both paths read the volume bars and the
 * duration group at click time.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MixEditActivity;

import audio.dialog.MixPlayerDialog;
import audio.dialog.ProcessingDialog;

public final class MixEditClickListener implements View.OnClickListener {

    public final int action;
    public final MixEditActivity activity;

    public MixEditClickListener(MixEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                boolean longestSelected = activity.durationRadioGroup.getCheckedRadioButtonId() == R.id.longest_radio_button;
                // Preview volumes are progress times 0.01, so progress 100 plays at 1.0.
                new MixPlayerDialog(activity, activity.audios, longestSelected, (float) activity.firstVolumeSeekBar.getProgress() * 0.01f, ((float) activity.secondVolumeSeekBar.getProgress()) * 0.01f).show();
                return;
            default:
                // Export volumes are doubled against the preview: progress 50 gives 1.0 and 100
                // gives 2.0.
                float firstVolume = (float) activity.firstVolumeSeekBar.getProgress() * 0.01f * 2.0f;
                float secondVolume = (float) activity.secondVolumeSeekBar.getProgress() * 0.01f * 2.0f;
                // This string becomes the amix duration option in MixExportTask.
                String durationMode = activity.durationRadioGroup.getCheckedRadioButtonId() == R.id.longest_radio_button ? "longest" : "shortest";
                ProcessingDialog progressDialog = new ProcessingDialog(activity);
                // The default name begins with the number of audios and uses the first audio's
                // name, so the list must not be empty.
                AudioEditorBase.showSaveDialog(activity, AudioEditorBase.buildFileName(activity.audios.size() + activity.getString(R.string.file_name_mix_audio), activity.audios.get(0).name), new MixExportTask(activity, progressDialog, firstVolume, secondVolume, durationMode));
                return;
        }
    }
}
