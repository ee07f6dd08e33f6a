/*
 * Handles two buttons on the mix selection screen, picked by mode. Mode 0 acts as back. Any other
 * mode opens the mix editor with the selected audios, but only after checking that every file
 * still exists on disk.
 */
package app.audio.editor;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MixActivity;
import com.dalreren.audioeidtbox.activity.MixEditActivity;
import com.dalreren.audioeidtbox.models.Audio;

public final class MixActivityClickListener implements View.OnClickListener
{

    public final MixActivity activity;
    public final int mode;

    public MixActivityClickListener(MixActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view)
    {
        switch (mode) {
            case 0:
                activity.onBackPressed();

                break;
            default:
                // Every file must still be readable before opening the editor
                for (Audio audio : activity.selectedAudios) {
                    // The first missing file stops the loop with a toast naming it, and the editor
                    // is not opened.
                    if (!FileUtils.isFileExists(audio.path)) {
                        ToastUtils.showShort(String.format(activity
                                .getString(R.string.unable_open_file), audio.name));
                        return;
                    }
                }

                Intent intent = new Intent(activity, MixEditActivity.class);
                // The editor receives the selection under the key "AUDIO_LIST" and must read it
                // with that same key.
                intent.putExtra("AUDIO_LIST", activity.selectedAudios);
                activity.startActivity(intent);
        }
    }
}
