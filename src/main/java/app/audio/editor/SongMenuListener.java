package app.audio.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.OutputFolderActivity;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.models.Audio;

import audio.dialog.FileDetailsDialogFragment;
import callback.ResultCallback;

import java.io.File;
import java.util.Collections;

/**
 * Handles the overflow menu of one audio row. The position is fixed when the listener is built and
 * is used as a list index when an item is picked.
 */
public final class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AudioAdapter adapter;
    public final int position;

    public SongMenuListener(int position, View view, AudioAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AudioAdapter adapter = this.adapter;
        adapter.getClass();
        // Never set to true, so every branch returns false.
        boolean handled = false;
        int position = this.position;
        int mode = 1;
        int itemId = menuItem.getItemId();
        Object owner = adapter.owner;
        if (itemId == R.id.popup_song_set_as) {
            if (AppUtils.needsWriteSettings((Context) adapter.filteredItems)) {
                AppUtils.requestWriteSettings((Context) adapter.filteredItems);
            } else {
                // The option order fixes the index each choice maps to: 0 ringtone, 1 alarm, 2
                // notification.
                String[] options = new String[3];
                AudioListFragment audioListFragment = (AudioListFragment) owner;
                // One array is handed to both listeners, so a choice written by one is read by the
                // other.
                int[] checkedItem = new int[1];
                options[0] = audioListFragment.activity.getResources().getString(R.string.set_ringtone);
                options[1] = audioListFragment.activity.getResources().getString(R.string.set_alarm);
                options[2] = audioListFragment.activity.getResources().getString(R.string.set_notification);
                DialogClickListener dialogClickListener = new DialogClickListener(mode, checkedItem);
                RingtoneSetClickListener ringtoneSetClickListener = new RingtoneSetClickListener(audioListFragment, checkedItem, position);
                new AlertDialog.Builder(audioListFragment.activity)
                        .setTitle(audioListFragment.activity.getResources().getText(R.string.set_as))
                        .setSingleChoiceItems(options, 0, dialogClickListener)
                        .setNegativeButton("CANCEL", null)
                        .setPositiveButton("SET", ringtoneSetClickListener)
                        .setCancelable(false)
                        .create().show();
            }
        } else if (menuItem.getItemId() == R.id.popup_song_cut) {
            AudioListFragment audioListFragment2 = (AudioListFragment) owner;
            int state = AudioListFragment.initState;
            audioListFragment2.getClass();
            Intent intent = new Intent(audioListFragment2.activity, (Class<?>) TrimActivity.class);
            // TrimActivity reads the audio to trim under "AUDIO".
            intent.putExtra("AUDIO", (Audio) audioListFragment2.audioList.get(position));
            audioListFragment2.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.popup_song_open_with) {
            AudioListFragment audioListFragment3 = (AudioListFragment) owner;
            int state2 = AudioListFragment.initState;
            audioListFragment3.getClass();
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.VIEW");
            OutputFolderActivity outputFolderActivity = audioListFragment3.activity;
            intent2.setDataAndType(FileProvider.getUriForFile(outputFolderActivity, outputFolderActivity.getApplicationContext().getPackageName(), new File(((Audio) audioListFragment3.audioList.get(position)).artist)), "audio/*");
            // The viewer can read the content Uri only with the grant.
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            audioListFragment3.startActivity(Intent.createChooser(intent2, null));
        } else if (menuItem.getItemId() == R.id.popup_song_share) {
            ((AudioListFragment) owner).shareFiles(Collections.singletonList(((Audio) adapter.items.get(position)).artist));
        } else {
            if (menuItem.getItemId() == R.id.popup_song_info) {
                AudioListFragment audioListFragment4 = (AudioListFragment) owner;
                Audio audio = (Audio) audioListFragment4.audioList.get(position);
                FileDetailsDialogFragment dialog = new FileDetailsDialogFragment();
                Bundle bundle = new Bundle();
                // The Audio is passed as a Serializable under the key AUDIO, and the dialog is
                // added with the tag INFO.
                bundle.putSerializable("AUDIO", audio);
                dialog.setArguments(bundle);
                dialog.show(audioListFragment4.getParentFragmentManager(), "INFO");
                return handled;
            }
            // The position and the adapter are passed to the delete confirmation inside a
            // ResultCallback.
            if (menuItem.getItemId() == R.id.popup_song_delete) {
                ((AudioListFragment) owner).confirmDelete(new ResultCallback(position, adapter));
            }
        }
        return handled;
    }
}
