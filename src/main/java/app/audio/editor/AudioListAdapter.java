/*
 * Adapter behind two audio lists: the selection screen (viewType 0, built from an
 * AudioSelectActivity) and the merger screen (viewType 1, built from a MergerActivity). It keeps
 * the full items list and a filteredItems copy that rows are bound from; filter rebuilds that copy
 * by name, and setItems replaces both. Each row shows the audio's name, its file size and
 * duration, and a cover loaded by Glide with a colour overlay and a crop. On the selection screen,
 * taps go to AudioItemClickListener. On the merger screen, a checkbox mirrors Audio.selected.
 */
package app.audio.editor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;

import bitmap.CropTransformation;

import com.bumptech.glide.Glide;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.AudioSelectActivity;
import com.dalreren.audioeidtbox.activity.MergerActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;
import java.util.List;

import overlay.ColorOverlayTransformation;

import transformation.CombinedTransformation;

public final class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed by the constructor used, 0 or 1. getItemCount, binding, holder creation, filter and
     * setItems all switch on it, and any value other than 0 takes the default (merger) branch.
     */
    public final int viewType;
    /**
     * The creating activity; AudioItemClickListener casts it to AudioSelectActivity.
     */
    public final AudioEditorBase context;
    /**
     * Lifecycle owner for Glide loads, and parent of the player dialog opened from a row.
     */
    public final AudioEditorBase host;
    /**
     * Unfiltered source list; filter reads it and never changes it.
     */
    public List items;
    /**
     * Rows actually shown; every position handed to a listener indexes into this list.
     */
    public ArrayList filteredItems;

    public AudioListAdapter(AudioSelectActivity activity, AudioEditorBase host, ArrayList items) {
        super();
        this.viewType = 0;
        this.context = activity;
        this.host = host;
        this.items = items;
        // A separate copy, so clearing filteredItems in filter leaves items untouched.
        this.filteredItems = new ArrayList(items);
    }

    @Override
    public final int getItemCount() {
        // Both branches count the same list; a null filteredItems gives 0.
        int viewType = this.viewType;
        int count = 0;
        switch (viewType) {
            case 0:
                ArrayList arrayList = this.filteredItems;
                if (arrayList != null) {
                    count = arrayList.size();
                }
                return count;
            default:
                ArrayList arrayList2 = this.filteredItems;
                if (arrayList2 != null) {
                    count = arrayList2.size();
                }
                return count;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.viewType;
        AudioEditorBase host = this.host;
        switch (viewType) {
            case 0:
                AudioViewHolder2 audioViewHolder2 = (AudioViewHolder2) holder;
                String fileInfo = FileUtils.getSize(((Audio) this.filteredItems.get(position)).path);
                // The description is the size of the file at path, a full-width vertical bar,
                // then the formatted duration.
                audioViewHolder2.descriptionView.setText(fileInfo + "\uff5c" + AppUtils.formatTime(((Audio) this.filteredItems.get(position)).duration));
                audioViewHolder2.titleView.setText(((Audio) this.filteredItems.get(position)).name);
                // The play button gets action 0 (player dialog) and the whole row gets action 1
                // (editor).
                audioViewHolder2.playView.setOnClickListener(new AudioItemClickListener(this, position, 0));
                audioViewHolder2.itemView.setOnClickListener(new AudioItemClickListener(this, position, 1));
                Glide.with(host)
                        .load(new AudioCover(((Audio) this.filteredItems.get(position)).path))
                        .transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))
                        .placeholder(AudioEditorBase.defaultCoverImages().get(position % AudioEditorBase.defaultCoverImages().size())).into(audioViewHolder2.coverView);
                return;
            default:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                String fileInfo2 = FileUtils.getSize(((Audio) this.filteredItems.get(position)).path);
                audioViewHolder.titleView.setText(((Audio) this.filteredItems.get(position)).name);
                audioViewHolder.descriptionView.setText(fileInfo2 + "\uff5c" + AppUtils.formatTime(((Audio) this.filteredItems.get(position)).duration));
                CompoundButton checkBox = audioViewHolder.checkBox;
                // The old listener is cleared before setChecked, so restoring this recycled row's
                // state cannot fire the listener bound for its previous position and change that
                // audio's selected flag.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(((Audio) this.filteredItems.get(position)).selected);
                // The new listener is attached only after the checked state is set, so it fires
                // only on user changes.
                checkBox.setOnCheckedChangeListener(new AudioCheckListener(this, position, 0));
                audioViewHolder.itemView.setOnClickListener(new ClickActionListener(5, audioViewHolder));
                audioViewHolder.playView.setOnClickListener(new HomeClickListener(this, position, 1));
                Glide.with(host)
                        .load(new AudioCover(((Audio) this.filteredItems.get(position)).path))
                        .transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))
                        .placeholder(AudioEditorBase.defaultCoverImages().get(position % AudioEditorBase.defaultCoverImages().size())).into(audioViewHolder.coverView);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // The itemViewType argument is ignored; the adapter-wide viewType decides the holder
        // class.
        switch (this.viewType) {
            case 0:
                // Both view types inflate item_audio but wrap it in different holder classes.
                // onBindViewHolder casts the holder by the same viewType.
                return new AudioViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false));
            default:
                return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false));
        }
    }

    /**
     * Rebuilds filteredItems from every item whose album contains query, ignoring case. Previous
     * filter results are discarded each time.
     */
    public final void filter(String query) {
        // Matching is a case-insensitive substring test on name: query "lo" keeps "Hello.mp3". A
        // null query, or an item with a null name, throws NullPointerException.
        switch (this.viewType) {
            case 0:
                this.filteredItems.clear();
                for (Audio audio : (List<Audio>) this.items) {
                    if (audio.name.toLowerCase().contains(query.toLowerCase())) {
                        this.filteredItems.add(audio);
                    }
                }
                // The whole list is refreshed, since the filtered set can change anywhere.
                notifyDataSetChanged();
                return;
            default:
                this.filteredItems.clear();
                for (Audio audio2 : (List<Audio>) this.items) {
                    if (audio2.name.toLowerCase().contains(query.toLowerCase())) {
                        this.filteredItems.add(audio2);
                    }
                }
                notifyDataSetChanged();
                return;
        }
    }

    public final void setItems(List list) {
        switch (this.viewType) {
            case 0:
                this.items = list;
                // A fresh copy is taken, so later filter calls clear the copy and never modify
                // list itself.
                this.filteredItems = new ArrayList(list);
                notifyDataSetChanged();
                return;
            default:
                this.items = list;
                this.filteredItems = new ArrayList(list);
                notifyDataSetChanged();
                return;
        }
    }

    /**
     * Merger-screen constructor; viewType 1 selects the checkbox binding and the AudioViewHolder
     * class.
     */
    public AudioListAdapter(MergerActivity activity, AudioEditorBase host, ArrayList items) {
        super();
        this.viewType = 1;
        this.context = activity;
        this.host = host;
        this.items = items;
        this.filteredItems = new ArrayList(items);
    }
}
