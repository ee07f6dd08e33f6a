/*
 * Handles the popup menu of one audio row from AudioAdapter in mode 0, acting on that row's
 * position through the owning AudioListFragment. Set-as first checks the write-settings grant,
 * then offers ringtone, alarm or notification in a single-choice dialog. Cut and info hand the
 * Audio to TrimActivity or a details dialog, and open-with passes a content Uri to a chooser.
 * Share and delete go through fragment methods. The adapter must be in mode 0, since owner is cast
 * to AudioListFragment and contextOrVideos to Context.
 */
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
        boolean handled = false;
        int position = this.position;
        int mode = 1;
        int itemId = menuItem.getItemId();
        Object owner = adapter.owner;
        if (itemId == R.id.popup_song_set_as) {
            // Without the write-settings grant only the request is made and no dialog opens, so
            // the menu item has to be chosen again afterwards.
            if (AppUtils.needsWriteSettings((Context) adapter.contextOrVideos)) {
                AppUtils.requestWriteSettings((Context) adapter.contextOrVideos);
            } else {
                // The option order is the index order the dialog reports: 0 ringtone, 1 alarm, 2
                // notification.
                String[] options = new String[3];
                AudioListFragment fragment = (AudioListFragment) owner;
                // A one-element array handed to both dialog listeners, so a choice written by one
                // can be read by the other. It starts at 0, matching the first option preselected
                // below.
                int[] checkedItem = new int[1];
                options[0] = fragment.activity.getResources().getString(R.string.set_ringtone);
                options[1] = fragment.activity.getResources().getString(R.string.set_alarm);
                options[2] = fragment.activity.getResources().getString(R.string.set_notification);
                DialogClickListener dialogClickListener = new DialogClickListener(mode, checkedItem);
                RingtoneSetClickListener ringtoneSetClickListener = new RingtoneSetClickListener(fragment, checkedItem, position);
                // Not cancelable, so the dialog closes only through CANCEL or SET.
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.activity.getResources().getText(R.string.set_as))
                        .setSingleChoiceItems(options, 0, dialogClickListener)
                        .setNegativeButton("CANCEL", null)
                        .setPositiveButton("SET", ringtoneSetClickListener)
                        .setCancelable(false)
                        .create().show();
            }
        } else if (menuItem.getItemId() == R.id.popup_song_cut) {
            AudioListFragment fragment = (AudioListFragment) owner;
            Intent intent = new Intent(fragment.activity, TrimActivity.class);
            // TrimActivity reads the audio to trim under "AUDIO".
            intent.putExtra("AUDIO", fragment.audioList.get(position));
            fragment.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.popup_song_open_with) {
            AudioListFragment fragment = (AudioListFragment) owner;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            OutputFolderActivity outputFolderActivity = fragment.activity;
            // The FileProvider authority used here is the package name, so a provider with that
            // authority must be declared for the Uri to resolve.
            intent.setDataAndType(FileProvider.getUriForFile(outputFolderActivity, outputFolderActivity.getApplicationContext().getPackageName(), new File(fragment.audioList.get(position).path)), "audio/*");
            // The viewer can read the content Uri only with the grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(intent, null));
        } else if (menuItem.getItemId() == R.id.popup_song_share) {
            ((AudioListFragment) owner).shareFiles(Collections.singletonList(((Audio) adapter.items.get(position)).path));
        } else {
            if (menuItem.getItemId() == R.id.popup_song_info) {
                AudioListFragment fragment = (AudioListFragment) owner;
                Audio audio = fragment.audioList.get(position);
                FileDetailsDialogFragment dialog = new FileDetailsDialogFragment();
                Bundle bundle = new Bundle();
                // The Audio goes in under "AUDIO", the same key that TrimActivity is given.
                bundle.putSerializable("AUDIO", audio);
                dialog.setArguments(bundle);
                dialog.show(fragment.getParentFragmentManager(), "INFO");
                return handled;
            }
            // Deletion waits for the fragment's confirmation; the ResultCallback carries the
            // position and adapter for the step after it.
            if (menuItem.getItemId() == R.id.popup_song_delete) {
                ((AudioListFragment) owner).confirmDelete(new ResultCallback(position, adapter));
            }
        }
        return handled;
    }
}
