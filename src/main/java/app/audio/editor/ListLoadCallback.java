/*
 * Receives the list produced by a background load and puts it on one of four screens chosen by
 * kind: 0 audio select, 1 merger, 2 mix, anything else video select. onPostExecute casts the task
 * result to a List and passes it to showItems. The pre-execute and cancel hooks do nothing, so the
 * progress view is hidden only through onPostExecute. For each screen, showItems appends the items
 * to the activity's own list, hands that list to the activity's adapter and updates the empty
 * text.
 */
package app.audio.editor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.AudioSelectActivity;
import com.dalreren.audioeidtbox.activity.MergerActivity;
import com.dalreren.audioeidtbox.activity.MixActivity;
import com.dalreren.audioeidtbox.activity.VideoSelectActivity;

import java.util.ArrayList;
import java.util.List;

import media.TaskCallback;

public final class ListLoadCallback extends TaskCallback {
    /**
     * Decides which activity type the stored activity is cast to in showItems; a kind that does
     * not match the activity throws ClassCastException there.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ListLoadCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object obj) {
        int kind = this.kind;
        // The result must be a List or null; any other type fails this cast.
        List list = (List) obj;
        // Every branch calls showItems the same way; the kind is acted on only inside showItems.
        switch (kind) {
            case 0:
                showItems(list);
                return;
            case 1:
                showItems(list);
                return;
            case 2:
                showItems(list);
                return;
            default:
                showItems(list);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
    }

    /**
     * A null or empty list shows the empty text. Otherwise the text is hidden and the items are
     * added. The progress view is hidden in both cases.
     */
    public final void showItems(List list) {
        int kind = this.kind;
        AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0:
                AudioSelectActivity audioSelectActivity = (AudioSelectActivity) activity;
                TextView textView = audioSelectActivity.findViewById(R.id.tv_empty);
                if (list == null || list.size() <= 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                    // Items are appended rather than replacing the list, so a second load into the
                    // same activity adds its items after the existing ones.
                    audioSelectActivity.audios.addAll(list);
                    audioSelectActivity.adapter.setItems(audioSelectActivity.audios);
                }
                audioSelectActivity.progressView.setVisibility(View.GONE);
                return;
            case 1:
                MergerActivity mergerActivity = (MergerActivity) activity;
                TextView textView2 = mergerActivity.findViewById(R.id.tv_empty);
                if (list == null || list.size() <= 0) {
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.GONE);
                    mergerActivity.audios.addAll(list);
                    // The merger adapter gets the activity's own list through setItems, the same
                    // call the audio select screen uses.
                    mergerActivity.adapter.setItems(mergerActivity.audios);
                }
                mergerActivity.progressView.setVisibility(View.GONE);
                return;
            case 2:
                MixActivity mixActivity = (MixActivity) activity;
                TextView textView3 = mixActivity.findViewById(R.id.tv_empty);
                if (list == null || list.size() <= 0) {
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.GONE);
                    mixActivity.audios.addAll(list);
                    MixAudioAdapter mixAudioAdapter = mixActivity.adapter;
                    ArrayList audios = mixActivity.audios;
                    // The mix adapter keeps the activity's list by reference as audios and a
                    // separate copy as displayedAudios, so narrowing the displayed list leaves the
                    // full one intact.
                    mixAudioAdapter.audios = audios;
                    mixAudioAdapter.displayedAudios = new ArrayList(audios);
                    // The fields above are assigned directly, so this call is what makes the list
                    // redraw its rows.
                    mixAudioAdapter.notifyDataSetChanged();
                }
                mixActivity.progressView.setVisibility(View.GONE);
                return;
            default:
                VideoSelectActivity videoSelectActivity = (VideoSelectActivity) activity;
                TextView textView4 = videoSelectActivity.findViewById(R.id.tv_empty);
                if (list == null || list.size() <= 0) {
                    textView4.setVisibility(View.VISIBLE);
                } else {
                    textView4.setVisibility(View.GONE);
                    videoSelectActivity.videos.addAll(list);
                    // The video adapter takes the list through updateItems rather than setItems.
                    videoSelectActivity.adapter.updateItems(videoSelectActivity.videos);
                }
                videoSelectActivity.progressView.setVisibility(View.GONE);
                return;
        }
    }
}
