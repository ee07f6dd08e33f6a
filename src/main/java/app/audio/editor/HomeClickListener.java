/*
 * One click listener class that serves three adapters, chosen by mode. Mode 0 handles home tiles
 * of HomeContactAdapter, mode 1 previews an audio row of AudioListAdapter, and any other mode
 * previews a row of MixAudioAdapter. The adapter and position are captured when the row is bound
 * and read back only on the click, so the adapter's list must still hold that position then. For
 * home tiles, the item type decides whether MainActivity opens a feature directly or an activity
 * is started behind a media-permission check.
 */
package app.audio.editor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.dalreren.audioeidtbox.activity.MainActivity;
import com.dalreren.audioeidtbox.activity.MergerActivity;
import com.dalreren.audioeidtbox.activity.MixActivity;
import com.dalreren.audioeidtbox.activity.VideoSelectActivity;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.models.HomeItem;

import audio.dialog.SinglePlayerDialog;

import java.util.List;

public final class HomeClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    /**
     * Cast to the concrete adapter class according to mode; a mode that does not match the adapter
     * passed in fails with ClassCastException on click.
     */
    public final RecyclerView.Adapter adapter;

    public HomeClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (mode) {
            case 0:
                HomeContactAdapter homeContactAdapter = (HomeContactAdapter) adapter;
                Object items = homeContactAdapter.itemsOrActivity;
                // All the types grouped first go straight to openFeature with the same type code.
                // 10003, 10005 and 10006 each start their own activity after the permission check,
                // and any other type does nothing.
                switch (((HomeItem) ((List) items).get(position)).type) {
                    case 10002:
                    case 10004:
                    case 10007:
                    case 10008:
                    case 10009:
                    case 10010:
                    case 10011:
                    case 10012:
                    case 10013:
                    case 10014:
                        MainActivity mainActivity = (MainActivity) homeContactAdapter.activityOrContacts;
                        int type = ((HomeItem) ((List) items).get(position)).type;
                        mainActivity.openFeature(type);
                        return;
                    case 10003:
                        MainActivity mainActivity2 = (MainActivity) homeContactAdapter.activityOrContacts;
                        // Both media permissions must already be granted. Otherwise only the
                        // request is made and this click starts nothing, so the user has to tap
                        // again after granting.
                        if (XXPermissions.isGranted(mainActivity2, "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO")) {
                            mainActivity2.startActivity(new Intent(mainActivity2, MergerActivity.class));
                            return;
                        }
                        mainActivity2.requestMediaPermissions();
                        return;
                    case 10005:
                        MainActivity mainActivity3 = (MainActivity) homeContactAdapter.activityOrContacts;
                        if (XXPermissions.isGranted(mainActivity3, "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO")) {
                            mainActivity3.startActivity(new Intent(mainActivity3, VideoSelectActivity.class));
                            return;
                        }
                        mainActivity3.requestMediaPermissions();
                        return;
                    case 10006:
                        MainActivity mainActivity4 = (MainActivity) homeContactAdapter.activityOrContacts;
                        if (XXPermissions.isGranted(mainActivity4, "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO")) {
                            mainActivity4.startActivity(new Intent(mainActivity4, MixActivity.class));
                            return;
                        }
                        mainActivity4.requestMediaPermissions();
                        return;
                    default:
                        return;
                }
            case 1:
                AudioListAdapter audioListAdapter = (AudioListAdapter) adapter;
                // Both player modes open a preview of the audio at the clicked position, taken from
                // the list the row was bound from.
                SinglePlayerDialog singlePlayerDialog = new SinglePlayerDialog(audioListAdapter.context, (Audio) audioListAdapter.filteredItems.get(position));
                singlePlayerDialog.show();
                return;
            default:
                MixAudioAdapter mixAudioAdapter = (MixAudioAdapter) adapter;
                // The dialog takes the mix adapter's activity as its context, unlike mode 1, which
                // uses the list adapter's context.
                SinglePlayerDialog singlePlayerDialog2 = new SinglePlayerDialog(mixAudioAdapter.activity, (Audio) mixAudioAdapter.displayedAudios.get(position));
                singlePlayerDialog2.show();
                return;
        }
    }
}
