package app.audio.editor;

import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MixActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;
import java.util.List;

import bitmap.CropTransformation;
import load.TransformationSet;
import transform.ColorOverlayTransformation;

/**
 * Adapter for the mix screen's audio list. It binds from displayedAudios, not from audios.
 */
public final class MixAudioAdapter extends androidx.recyclerview.widget.p0_2 {

    public final MixActivity activity;
    public final AudioEditorBase requestManager;
    public final ArrayList defaultCovers;
    public List audios;
    public ArrayList displayedAudios;

    public MixAudioAdapter(MixActivity activity, AudioEditorBase requestManager, ArrayList audioList) {
        this.defaultCovers = new ArrayList();
        this.activity = activity;
        this.requestManager = requestManager;
        this.audios = audioList;
        // new ArrayList copies the list, so changing displayedAudios leaves audios as passed.
        this.displayedAudios = new ArrayList(audioList);
        this.displayedAudios = new ArrayList(audioList);

        // Seven fallback covers, chosen by position in the bind method.
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_1));
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_2));
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_3));
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_4));
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_5));
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_6));
        this.defaultCovers.add(Integer.valueOf((int) R.drawable.audio_image_default_7));
    }

    @Override // androidx.recyclerview.widget.p0_2
    public final int a() {
        ArrayList items = this.displayedAudios;
        // A null list is treated as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override // androidx.recyclerview.widget.p0_2
    public final void e(androidx.recyclerview.widget.o1_2 viewHolder, final int i) {
        AudioViewHolder3 audioViewHolder = (AudioViewHolder3) viewHolder;
        String description = androidx.activity.h_2.g(com.blankj.utilcode.util.b_2.h(((Audio) this.displayedAudios.get(i)).artist), "｜")
                .append(com.google.android.material.slider.b_2.t(((Audio) this.displayedAudios.get(i)).id)).toString();
        audioViewHolder.description.setText(description);
        audioViewHolder.title.setText(((Audio) this.displayedAudios.get(i)).album);
        // The listener is cleared first so that setChecked on a recycled holder does not fire the
        // previous position's listener.
        audioViewHolder.checkBox.setOnCheckedChangeListener(null);
        audioViewHolder.checkBox.setChecked(((Audio) this.displayedAudios.get(i)).selected);
        audioViewHolder.checkBox.setOnCheckedChangeListener(new AudioCheckedChangeListener(this, i, 1));
        audioViewHolder.a.setOnClickListener(new com.google.android.material.datepicker.s_2(6, audioViewHolder));
        audioViewHolder.playView.setOnClickListener(new AudioPlayClickListener(this, i, 2));
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(this.requestManager).g(this.requestManager).q(new AudioCover(((Audio) this.displayedAudios.get(i)).artist)).v(new TransformationSet(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation()))).o((Integer) this.defaultCovers.get(i % this.defaultCovers.size()))).D(audioViewHolder.coverView);
    }

    @Override // androidx.recyclerview.widget.p0_2
    public final androidx.recyclerview.widget.o1_2 f(RecyclerView recyclerView, int viewType) {
        // The row is inflated against the RecyclerView for its layout params, but not attached;
        // RecyclerView attaches it itself.
        return new AudioViewHolder3(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_audio, recyclerView, false));
    }
}
