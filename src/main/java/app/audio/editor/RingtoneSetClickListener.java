/*
 * Confirm handler for the ringtone dialog. It reads the choice stored in modeHolder[0] and passes
 * the path of the fragment's audio at position to AppUtils.setRingtone with the matching
 * RingtoneManager type. A short toast then reports success or failure.
 */
package app.audio.editor;

import android.content.DialogInterface;
import android.media.RingtoneManager;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;

public final class RingtoneSetClickListener implements DialogInterface.OnClickListener {
    public final AudioListFragment owner;
    /**
     * The array is read only on click, so a choice written into it after construction is still
     * seen.
     */
    public final int[] modeHolder;
    public final int position;

    public RingtoneSetClickListener(AudioListFragment owner, int[] modeHolder, int position) {
        this.owner = owner;
        this.modeHolder = modeHolder;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioListFragment fragment = this.owner;
        // The which argument is ignored, because the button press only confirms the choice already
        // held in the array.
        int selectedChoice = this.modeHolder[0];
        boolean success = false;
        // Choices 0, 1 and 2 set the ringtone, alarm and notification sound. Any other value
        // leaves success false, so the failure message is shown.
        switch (selectedChoice) {
            case 0:
                success = AppUtils.setRingtone(fragment.activity, RingtoneManager.TYPE_RINGTONE,
                        fragment.audioList.get(this.position).path);
                break;
            case 1:
                success = AppUtils.setRingtone(fragment.activity, RingtoneManager.TYPE_ALARM,
                        fragment.audioList.get(this.position).path);
                break;
            case 2:
                success = AppUtils.setRingtone(fragment.activity, RingtoneManager.TYPE_NOTIFICATION,
                        fragment.audioList.get(this.position).path);
                break;
        }
        // The toast shows setRingtone's boolean result, or failure when no case matched.
        ToastUtils.showShort(success ? R.string.set_ringtone_success : R.string.set_ringtone_failed);
    }
}
