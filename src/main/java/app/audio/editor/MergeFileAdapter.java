package app.audio.editor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MergerEditActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import crop.CropTransform;
import filter.ColorOverlayTransform;
import transform.CombinedTransform;

/**
 * Rows are read straight from activity.audioList, and the adapter keeps no copy. Changes to that
 * list need a notify call to show.
 */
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
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MergeFileViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merge_file, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        MergeFileViewHolder holder = (MergeFileViewHolder) viewHolder;
        MergerEditActivity mergeActivity = activity;
        String description = androidx.activity.h_2.g(
                        com.blankj.utilcode.util.b_2.h(mergeActivity.audioList.get(i).path), "｜")
                .append(com.google.android.material.slider.b_2.t(mergeActivity.audioList.get(i).duration))
                .toString();
        holder.descriptionView.setText(description);
        holder.titleView.setText(mergeActivity.audioList.get(i).name);
        com.bumptech.glide.b_2.f(mergeActivity.getBaseContext())
                .q(new AudioCover(mergeActivity.audioList.get(i).path))
                    .v(new CombinedTransform(new ColorOverlayTransform(Color.parseColor("#80000000")), new CropTransform()))
                .o(AudioEditorBase.defaultCoverImages()
                        .get(i % AudioEditorBase.defaultCoverImages().size()))
                .D(holder.coverView);
        // The position is fixed at bind time, so moved rows must be rebound for these listeners to
        // point at the right entry.
        holder.deleteView.setOnClickListener(new MergeItemClickListener(this, i , 0));
        holder.playView.setOnClickListener(new MergeItemClickListener(this, i , 1));
        holder.dragView.setOnTouchListener(new DragHandleTouchListener(this, holder));
    }
}
