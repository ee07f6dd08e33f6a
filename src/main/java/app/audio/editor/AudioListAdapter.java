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

/**
 * One adapter for two screens. viewType 0 comes from the AudioSelectActivity constructor and 1
 * from the MergerActivity one. Each method branches on it.
 */
public final class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;
    public final AudioEditorBase context;
    public final AudioEditorBase host;
    public List items;
    public ArrayList filteredItems;

    public AudioListAdapter(AudioSelectActivity audioSelectActivity, AudioEditorBase audioEditorBase, ArrayList arrayList) {
        super();
        this.viewType = 0;
        this.context = audioSelectActivity;
        this.host = audioEditorBase;
        this.items = arrayList;
        // filteredItems is a separate list, so filter can clear and refill it without touching
        // items.
        this.filteredItems = new ArrayList(arrayList);
    }

    @Override
    public final int getItemCount() {
        int i = this.viewType;
        int i2 = 0;
        switch (i) {
            case 0:
                ArrayList arrayList = this.filteredItems;
                // A null filteredItems counts as an empty list.
                if (arrayList != null) {
                    i2 = arrayList.size();
                }
                return i2;
            default:
                ArrayList arrayList2 = this.filteredItems;
                if (arrayList2 != null) {
                    i2 = arrayList2.size();
                }
                return i2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int i2 = this.viewType;
        AudioEditorBase audioEditorBase = this.host;
        switch (i2) {
            case 0:
                AudioViewHolder2 audioViewHolder2 = (AudioViewHolder2) holder;
                String fileInfo = FileUtils.getSize(((Audio) this.filteredItems.get(i)).artist);
                // The description is the size of the file at artist, a full-width vertical bar,
                // then id formatted as the duration.
                audioViewHolder2.descriptionView.setText(fileInfo + "\uff5c" + AppUtils.formatTime(((Audio) this.filteredItems.get(i)).id));
                audioViewHolder2.titleView.setText(((Audio) this.filteredItems.get(i)).album);
                // Listeners capture the bound position, so a row must be rebound whenever
                // filteredItems changes.
                audioViewHolder2.playView.setOnClickListener(new AudioItemClickListener(this, i, 0));
                audioViewHolder2.itemView.setOnClickListener(new AudioItemClickListener(this, i, 1));
                Glide.with(audioEditorBase)
                        .load(new AudioCover(((Audio) this.filteredItems.get(i)).artist))
                        .transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))
                        .placeholder((Integer) AudioEditorBase.defaultCoverImages().get(i % AudioEditorBase.defaultCoverImages().size())).into(audioViewHolder2.coverView);
                return;
            default:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                String fileInfo2 = FileUtils.getSize(((Audio) this.filteredItems.get(i)).artist);
                audioViewHolder.titleView.setText(((Audio) this.filteredItems.get(i)).album);
                audioViewHolder.descriptionView.setText(fileInfo2 + "\uff5c" + AppUtils.formatTime(((Audio) this.filteredItems.get(i)).id));
                CompoundButton checkBox = audioViewHolder.checkBox;
                // The old listener is removed first. Otherwise setChecked on a recycled holder
                // would fire it with this row's state under the previous row's position.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(((Audio) this.filteredItems.get(i)).selected);
                checkBox.setOnCheckedChangeListener(new AudioCheckListener(this, i, 0));
                audioViewHolder.itemView.setOnClickListener(new ClickActionListener(5, audioViewHolder));
                audioViewHolder.playView.setOnClickListener(new HomeClickListener(this, i, 1));
                Glide.with(audioEditorBase)
                        .load(new AudioCover(((Audio) this.filteredItems.get(i)).artist))
                        .transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))
                        .placeholder((Integer) AudioEditorBase.defaultCoverImages().get(i % AudioEditorBase.defaultCoverImages().size())).into(audioViewHolder.coverView);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        switch (this.viewType) {
            case 0:
                // Both view types inflate item_audio but wrap it in different holder classes.
                // onBindViewHolder casts the holder by the same viewType.
                return new AudioViewHolder2(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_audio, recyclerView, false));
            default:
                return new AudioViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_audio, recyclerView, false));
        }
    }

    /**
     * Rebuilds filteredItems from every item whose album contains str, ignoring case. Previous
     * filter results are discarded each time.
     */
    public final void filter(String str) {
        switch (this.viewType) {
            case 0:
                this.filteredItems.clear();
                for (Audio audio : (List<Audio>) this.items) {
                    if (audio.album.toLowerCase().contains(str.toLowerCase())) {
                        this.filteredItems.add(audio);
                    }
                }
                notifyDataSetChanged();
                return;
            default:
                this.filteredItems.clear();
                for (Audio audio2 : (List<Audio>) this.items) {
                    if (audio2.album.toLowerCase().contains(str.toLowerCase())) {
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
                // The given list is kept as items, and filteredItems starts as a full copy,
                // dropping any earlier filter.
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

    public AudioListAdapter(MergerActivity mergerActivity, AudioEditorBase audioEditorBase, ArrayList arrayList) {
        super();
        this.viewType = 1;
        this.context = mergerActivity;
        this.host = audioEditorBase;
        this.items = arrayList;
        this.filteredItems = new ArrayList(arrayList);
    }
}
