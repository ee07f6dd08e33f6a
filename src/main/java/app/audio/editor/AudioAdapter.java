/*
 * A RecyclerView adapter with two modes, fixed by the constructor used. Mode 0 binds Audio rows
 * for an AudioListFragment from items. Mode 1 binds Video rows for VideoSelectActivity from the
 * copy held in contextOrVideos. The role of contextOrVideos and the type of owner change with
 * mode, so every cast of them has to match it. Each bind attaches new listener objects that carry
 * this adapter and the row position, and those listeners read the adapter's lists back at click
 * time. Both modes inflate the same item_audio layout but wrap it in different holder classes.
 */
package app.audio.editor;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.VideoSelectActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.models.Video;

import bitmap.CropTransformation;
import overlay.ColorOverlayTransformation;
import transformation.CombinedTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: audio files of a fragment, 1: videos to select from
    public final int mode;
    /**
     * AudioListFragment in mode 0 and VideoSelectActivity in mode 1; onBindViewHolder and
     * SongMenuListener cast it to match.
     */
    public final Object owner;

    /**
     * Audio models in mode 0. In mode 1 it keeps the list passed in, while rows are counted and
     * drawn from contextOrVideos.
     */
    public List items;
    /**
     * A Context in mode 0, which SongMenuListener casts for its write-settings check; a List of
     * Video in mode 1.
     */
    public Object contextOrVideos;

    public AudioAdapter(AudioListFragment owner, Context context, ArrayList items) {
        super();
        this.mode = 0;
        this.owner = owner;
        this.contextOrVideos = context;
        this.items = items;
    }

    public AudioAdapter(VideoSelectActivity owner, ArrayList items) {
        super();
        this.mode = 1;
        this.owner = owner;
        this.items = items;
        // A separate list, so changing contextOrVideos leaves items as it is.
        this.contextOrVideos = new ArrayList<>(items);
    }

    @Override
    public final int getItemCount() {
        // Counts the list that onBindViewHolder reads in each mode, and a null list gives zero
        // rows instead of throwing.
        switch (this.mode) {
            case 0:
                List items = this.items;
                if (items != null) {
                    return items.size();
                }
                return 0;
            default:
                List videos = (List) this.contextOrVideos;
                if (videos != null) {
                    return videos.size();
                }
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                AudioViewHolder4 songHolder = (AudioViewHolder4) holder;
                // The extension is upper-cased for display, so a path ending in song.mp3 shows
                // MP3.
                String extension = FileUtils.getFileExtension(((Audio) this.items.get(position)).path).toUpperCase();
                // Size, formatted duration and extension are joined with full-width bars, for
                // example size｜time｜MP3.
                String audioDescription = FileUtils.getSize(((Audio) this.items.get(position)).path) + "｜" + AppUtils.formatTime(((Audio) this.items.get(position)).duration) + "｜" + extension;
                songHolder.descriptionView.setText(audioDescription);
                String title = FileUtils.getFileNameNoExtension(((Audio) this.items.get(position)).path);
                songHolder.titleView.setText(title);
                // ItemMenuClickListener mode 0 serves the play button and mode 1 the menu button
                // bound below, both for this position.
                ItemMenuClickListener listener = new ItemMenuClickListener(this, position, 0);
                songHolder.playView.setOnClickListener(listener);
                // The checked state is restored from the model on every bind, so a recycled holder
                // never keeps a previous row's tick.
                boolean selected = ((Audio) this.items.get(position)).selected;
                AppCompatCheckBox checkBox = songHolder.checkBox;
                checkBox.setChecked(selected);
                // The two AudioItemClickListener2 objects differ only in argument order,
                // (position, holder) for the checkbox and (holder, position) for the whole row;
                // that class picks the behaviour from the order.
                AudioItemClickListener2 checkBoxListener = new AudioItemClickListener2(this, position, songHolder);
                checkBox.setOnClickListener(checkBoxListener);
                AudioItemClickListener2 rowListener = new AudioItemClickListener2(this, songHolder, position);
                View itemView = songHolder.itemView;
                itemView.setOnClickListener(rowListener);
                itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
                ImageView cover = songHolder.coverView;
                // The cover gets a color overlay and then a crop. The placeholder cycles through
                // the default covers by position modulo their count; with 4 defaults, position 5
                // uses index 1.
                Glide.with(cover)
                        .load(new AudioCover(((Audio) this.items.get(position)).path))
                        .transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))
                        .placeholder(AudioEditorBase.defaultCoverImages().get(position % AudioEditorBase.defaultCoverImages().size())).into(cover);
                // In select mode the checkbox shows and the menu button hides; otherwise the
                // reverse.
                if (((AudioListFragment) owner).activity.selectionMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    songHolder.moreView.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    songHolder.moreView.setVisibility(View.VISIBLE);
                }
                // Set on every bind even while hidden, so the position stays current when
                // selection mode ends.
                songHolder.moreView.setOnClickListener(new ItemMenuClickListener(this, position, 1));
                return;
            default:
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // The duration is divided by 1000 with integer division before formatting. For example,
                // 2500 becomes 2.
                String videoDescription = FileUtils.getSize(((Video) ((List) this.contextOrVideos).get(position)).path) + "｜" + AppUtils.formatSeconds(((VideoSelectActivity) owner).getApplicationContext(), ((Video) ((List) this.contextOrVideos).get(position)).duration / 1000);
                videoHolder.descriptionView.setText(videoDescription);
                // The title view shows the name. The cover is loaded from the file at the path.
                String videoName = ((Video) ((List) this.contextOrVideos).get(position)).name;
                videoHolder.titleView.setText(videoName);
                // VideoItemClickListener mode 0 handles the play button and mode 1 the whole row.
                VideoItemClickListener videoPlayListener = new VideoItemClickListener(this, position, 0);
                videoHolder.playView.setOnClickListener(videoPlayListener);
                VideoItemClickListener videoRowListener = new VideoItemClickListener(this, position, 1);
                videoHolder.itemView.setOnClickListener(videoRowListener);
                Glide.with(((VideoSelectActivity) owner).getApplicationContext()).load(Uri.fromFile(new File(((Video) ((List) this.contextOrVideos).get(position)).path))).placeholder(R.color.sub_color).centerCrop().into(videoHolder.coverView);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        // viewType is not read; mode alone picks the holder class. Both inflate item_audio, so
        // both holders find their views in one layout.
        switch (this.mode) {
            case 0:
                return new AudioViewHolder4(LayoutInflater.from(view.getContext()).inflate(R.layout.item_audio, view, false));
            default:
                return new VideoViewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.item_audio, view, false));
        }
    }

    /**
     * Mode 0 only replaces items. Mode 1 also rebuilds contextOrVideos from the new list, so the two
     * lists start equal again. The rows are redrawn after the swap in both modes.
     */
    public final void updateItems(List list) {
        switch (this.mode) {
            case 0:
                this.items = list;
                notifyDataSetChanged();
                return;
            default:
                this.items = list;
                this.contextOrVideos = new ArrayList<>(list);
                notifyDataSetChanged();
                return;
        }
    }
}
