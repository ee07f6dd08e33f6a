package app.audio.editor;

import android.content.DialogInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

/**
 * Confirm-button handler for the ringtone type dialog. modeHolder is a one-element array so the
 * single-choice listener can change the choice after this object is built.
 */
public final class RingtoneSetClickListener implements DialogInterface.OnClickListener {
    public final AudioListFragment owner;
    public final int[] modeHolder;
    public final int position;

    public RingtoneSetClickListener(AudioListFragment owner, int[] modeHolder, int position) {
        this.owner = owner;
        this.modeHolder = modeHolder;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int savedChoice = AudioListFragment.choiceIndex;
        AudioListFragment f = this.owner;
        int selectedChoice = this.modeHolder[0];
        boolean success = false;
        // Choices 0, 1 and 2 pass the codes 1, 4 and 2. Any other value leaves success false, so
        // the failure message is shown.
        switch (selectedChoice) {
            case 0:
                success = AppUtils.setRingtone(f.activity, 1,
                        ((Audio) f.audioList.get(this.position)).artist);
                break;
            case 1:
                success = AppUtils.setRingtone(f.activity, 4,
                        ((Audio) f.audioList.get(this.position)).artist);
                break;
            case 2:
                success = AppUtils.setRingtone(f.activity, 2,
                        ((Audio) f.audioList.get(this.position)).artist);
                break;
        }
        ToastUtils.showShort(success ? R.string.set_ringtone_success : R.string.set_ringtone_failed);
    }
}
