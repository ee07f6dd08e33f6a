/*
 * Binds a list of Audio items to item_audio rows for the mix screen. Each AudioViewHolder3 gets
 * the name, the file size and duration, the checkbox state and a cover loaded through Glide. Rows
 * are read from displayedAudios, a separate list built from the constructor's list, while audios
 * keeps the list that was passed in. Checkbox changes and play taps go to listeners that receive
 * this adapter and the row position, and row taps go to a listener holding the view holder.
 */
package app.audio.editor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MixActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;
import java.util.List;

import bitmap.CropTransformation;
import overlay.ColorOverlayTransformation;
import transformation.CombinedTransformation;

public final class MixAudioAdapter extends RecyclerView.Adapter {

    public final MixActivity activity;
    public final AudioEditorBase glideContext;
    /**
     * Drawable ids used as cover placeholders, filled once in the constructor in the order 1 to 7.
     */
    public final ArrayList defaultCovers;
    public List audios;
    public ArrayList displayedAudios;

    public MixAudioAdapter(MixActivity activity, AudioEditorBase glideContext, ArrayList audioList) {
        this.defaultCovers = new ArrayList();
        this.activity = activity;
        this.glideContext = glideContext;
        this.audios = audioList;
        // This is a new list with the same elements, so later changes to displayedAudios leave
        // audios unchanged, and the reverse.
        this.displayedAudios = new ArrayList(audioList);

        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_1));
        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_2));
        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_3));
        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_4));
        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_5));
        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_6));
        this.defaultCovers.add(Integer.valueOf(R.drawable.audio_image_default_7));
    }

    @Override
    public final int getItemCount() {
        ArrayList items = this.displayedAudios;
        // With no displayed list the RecyclerView shows nothing instead of failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AudioViewHolder3 audioViewHolder = (AudioViewHolder3) viewHolder;
        String description = FileUtils.getSize(((Audio) this.displayedAudios.get(position)).path) + "｜"
                + AppUtils.formatTime(((Audio) this.displayedAudios.get(position)).duration);
        audioViewHolder.description.setText(description);
        audioViewHolder.title.setText(((Audio) this.displayedAudios.get(position)).name);
        // The old listener is removed before setChecked, so restoring the state on a recycled row
        // does not fire the listener that belonged to its previous position.
        audioViewHolder.checkBox.setOnCheckedChangeListener(null);
        audioViewHolder.checkBox.setChecked(((Audio) this.displayedAudios.get(position)).selected);
        audioViewHolder.checkBox.setOnCheckedChangeListener(new AudioCheckListener(this, position, 1));
        audioViewHolder.itemView.setOnClickListener(new ClickActionListener(6, audioViewHolder));
        audioViewHolder.playView.setOnClickListener(new HomeClickListener(this, position, 2));
        // The cover is darkened by a half-transparent black overlay and then cropped. The
        // placeholder cycles through the seven defaults by position: position 9 gives 9 % 7 = 2,
        // which is the third drawable.
        Glide.with(this.glideContext).load(new AudioCover(((Audio) this.displayedAudios.get(position)).path)).transform(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation())).placeholder((Integer) this.defaultCovers.get(position % this.defaultCovers.size())).into(audioViewHolder.coverView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new AudioViewHolder3(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_audio, recyclerView, false));
    }
}
