/*
 * Binds the merge screen's list of audio files. Items are read from the activity's audioList on
 * every call, so the adapter keeps no copy and shows the list as it is at that moment. Each row
 * shows the size and duration, the name and a darkened cover. Its delete, play and drag handles
 * are wired back to this adapter.
 */
package app.audio.editor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MergerEditActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import bitmap.CropTransformation;
import overlay.ColorOverlayTransformation;
import transformation.CombinedTransformation;

public final class MergeFileAdapter extends RecyclerView.Adapter
{
    public final MergerEditActivity activity;

    public MergeFileAdapter(MergerEditActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        ArrayList<Audio> list = activity.audioList;
        // A null list counts as empty, so nothing is bound while the list is unset.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new MergeFileViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merge_file, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        MergeFileViewHolder holder = (MergeFileViewHolder) viewHolder;
        // The description is the size text, a full-width bar, then formatTime of the duration; a
        // duration of 65 000 ms shows as 01:05.
        String description = FileUtils.getSize(activity.audioList.get(position).path) + "｜"
                + AppUtils.formatTime(activity.audioList.get(position).duration);
        holder.descriptionView.setText(description);
        holder.titleView.setText(activity.audioList.get(position).name);
        // The cover is loaded from the file path, with a half-transparent black overlay and a
        // crop. Until it arrives, a default image is chosen by position modulo the number of
        // defaults, so rows cycle through them: position 5 with 4 defaults uses index 1.
        Glide.with(activity.getBaseContext())
                .load(new AudioCover(activity.audioList.get(position).path))
                    .transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))
                .placeholder(AudioEditorBase.defaultCoverImages()
                        .get(position % AudioEditorBase.defaultCoverImages().size()))
                .into(holder.coverView);
        // The listeners keep the position from this bind. Mode 0 is delete and mode 1 is play.
        // Touching the drag handle starts a drag of this holder.
        holder.deleteView.setOnClickListener(new MergerItemClickListener(this, position , 0));
        holder.playView.setOnClickListener(new MergerItemClickListener(this, position , 1));
        holder.dragView.setOnTouchListener(new DragStartTouchListener(this, holder));
    }
}
