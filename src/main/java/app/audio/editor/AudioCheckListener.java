/*
 * Adds or removes one row's audio from the owning screen's selection when that row's checkbox is
 * toggled, then refreshes the selected-count label and the action button. The kind chosen at
 * construction picks the mode. Kind 0 treats the adapter as an AudioListAdapter whose context is a
 * MergerActivity; it allows up to 10 picks and enables the button at two or more. Any other kind
 * treats it as a MixAudioAdapter on a MixActivity; it allows at most 2 picks and enables the
 * button only at exactly 2. The position is fixed per listener and indexes the adapter's filtered
 * or displayed list, not its full list.
 */
package app.audio.editor;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MergerActivity;
import com.dalreren.audioeidtbox.activity.MixActivity;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.Iterator;

public final class AudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Mode selector: 0 means the merge screen and any other value means the mix screen; it also
     * decides which runtime type the adapter is cast to.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    /**
     * Index into the adapter's filteredItems (kind 0) or displayedAudios (other kinds), captured
     * when the listener was built for a row.
     */
    public final int position;

    public AudioCheckListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (kind) {
            case 0:
                AudioListAdapter audioListAdapter = (AudioListAdapter) adapter;
                AudioEditorBase audioEditorBase = audioListAdapter.context;
                if (isChecked) {
                    MergerActivity mergerActivity = (MergerActivity) audioEditorBase;
                    // Cap of 10: with 9 already chosen the add succeeds and the count becomes 10;
                    // with 10 chosen the check is undone and a toast is shown.
                    if (mergerActivity.selectedAudios.size() < 10) {
                        mergerActivity.selectedAudios.add((Audio) audioListAdapter.filteredItems.get(position));
                        ((Audio) audioListAdapter.filteredItems.get(position)).selected = true;
                    } else {
                        // Unchecking the box here fires this listener again with isChecked false,
                        // which runs the removal branch and refreshes the label and button a
                        // second time.
                        compoundButton.setChecked(false);
                        ((Audio) audioListAdapter.filteredItems.get(position)).selected = false;
                        ToastUtils.showShort(R.string.merge_you_select_10);
                    }
                } else {
                    ((Audio) audioListAdapter.filteredItems.get(position)).selected = false;
                    // Removes every entry equal to this row's audio, not only the first; the
                    // iterator lets the list shrink during the walk.
                    Iterator it = ((MergerActivity) audioEditorBase).selectedAudios.iterator();
                    while (it.hasNext()) {
                        if (((Audio) it.next()).equals(audioListAdapter.filteredItems.get(position))) {
                            it.remove();
                        }
                    }
                }
                // Runs after every toggle, rejected ones included, so the label always shows the
                // current selection size.
                MergerActivity mergerActivity2 = (MergerActivity) audioEditorBase;
                TextView textView = mergerActivity2.selectedCountText;
                StringBuilder sb = new StringBuilder();
                // The label reads as the count, a space, then the localized text, e.g. "3 "
                // followed by the audio_selected string.
                sb.append(String.valueOf(mergerActivity2.selectedAudios.size()));
                sb.append(" ");
                sb.append(mergerActivity2.getString(R.string.audio_selected));
                textView.setText(sb.toString());
                // Merging needs at least two clips: a size of 0 or 1 disables the button, and 2
                // through 10 enable it.
                if (mergerActivity2.selectedAudios.size() > 1) {
                    mergerActivity2.actionButton.setEnabled(true);
                    mergerActivity2.actionButton.setClickable(true);
                } else {
                    mergerActivity2.actionButton.setEnabled(false);
                    mergerActivity2.actionButton.setClickable(false);
                }
                return;
            default:
                MixAudioAdapter mixAudioAdapter = (MixAudioAdapter) adapter;
                MixActivity mixActivity = mixAudioAdapter.activity;
                if (isChecked) {
                    // At most 2 can be picked: with sizes 0 and 1 the add succeeds, and at 2 the
                    // check is reverted and a toast is shown.
                    if (mixActivity.selectedAudios.size() < 2) {
                        mixActivity.selectedAudios.add((Audio) mixAudioAdapter.displayedAudios.get(position));
                        ((Audio) mixAudioAdapter.displayedAudios.get(position)).selected = true;
                    } else {
                        compoundButton.setChecked(false);
                        ((Audio) mixAudioAdapter.displayedAudios.get(position)).selected = false;
                        ToastUtils.showShort(R.string.mix_you_select_2);
                    }
                } else {
                    ((Audio) mixAudioAdapter.displayedAudios.get(position)).selected = false;
                    Iterator it2 = mixActivity.selectedAudios.iterator();
                    while (it2.hasNext()) {
                        if (((Audio) it2.next()).equals(mixAudioAdapter.displayedAudios.get(position))) {
                            it2.remove();
                        }
                    }
                }
                TextView textView2 = mixActivity.selectedCountText;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(String.valueOf(mixActivity.selectedAudios.size()));
                sb2.append(" ");
                sb2.append(mixActivity.getString(R.string.audio_selected));
                textView2.setText(sb2.toString());
                // Mixing takes exactly two clips, so sizes 0 and 1 leave the button disabled.
                if (mixActivity.selectedAudios.size() == 2) {
                    mixActivity.actionButton.setEnabled(true);
                    mixActivity.actionButton.setClickable(true);
                } else {
                    mixActivity.actionButton.setEnabled(false);
                    mixActivity.actionButton.setClickable(false);
                }
                return;
        }
    }
}
