package app.audio.editor;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o1_2;
import androidx.recyclerview.widget.p0_2;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.VideoSelectActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.models.Video;

import bitmap.CropTransformation;
import collection.CompactMap;
import overlay.ColorOverlayTransformation;
import transformation.CombinedTransformation;
import util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with two modes set by the constructor: audio files for an AudioListFragment, or videos
 * for a VideoSelectActivity. Every count, create and bind step switches on the mode.
 */
public final class AudioAdapter extends p0_2 {
    // 0: audio files of a fragment, 1: videos to select from
    public final int mode;
    public final Object owner;

    public List items;
    /**
     * In mode 0 this holds the Context given to the constructor. In mode 1 it holds a List copied
     * from items.
     */
    public Object filteredItems;

    public AudioAdapter(AudioListFragment owner, Context filteredItems, ArrayList items) {
        super();
        this.mode = 0;
        this.owner = owner;
        this.filteredItems = filteredItems;
        this.items = items;
    }

    public AudioAdapter(VideoSelectActivity owner, ArrayList items) {
        super();
        this.mode = 1;
        this.owner = owner;
        this.items = items;
        // A separate list, so changing filteredItems leaves items as it is.
        this.filteredItems = new ArrayList<>(items);
    }

    @Override
    public final int a() {
        switch (this.mode) {
            case 0:
                List items = this.items;
                if (items != null) {
                    return items.size();
                }
                return 0;
            default:
                List filteredItems = (List) this.filteredItems;
                if (filteredItems != null) {
                    return filteredItems.size();
                }
                return 0;
        }
    }

    @Override
    public final void e(o1_2 holder, int position) {
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                AudioViewHolder4 songHolder = (AudioViewHolder4) holder;
                String desc = com.blankj.utilcode.util.b_2.e(((Audio) this.items.get(position)).artist).toUpperCase();
                // The description joins three values with a full-width bar, and the last value is
                // upper-cased.
                String desc2 = androidx.activity.h_2.g(com.blankj.utilcode.util.b_2.h(((Audio) this.items.get(position)).artist), "｜").append(com.google.android.material.slider.b_2.t(((Audio) this.items.get(position)).id)).append("｜").append(desc).toString();
                songHolder.descriptionView.setText(desc2);
                String title = com.blankj.utilcode.util.b_2.g(((Audio) this.items.get(position)).artist);
                songHolder.titleView.setText(title);
                // Listeners are created anew on each bind, so they capture the position this
                // holder shows now.
                ItemMenuClickListener listener = new ItemMenuClickListener(this, position, 0);
                songHolder.playView.setOnClickListener(listener);
                boolean selected = ((Audio) this.items.get(position)).selected;
                AppCompatCheckBox checkBox = songHolder.checkBox;
                checkBox.setChecked(selected);
                // Two listeners of the same class. The argument order, position first or holder
                // first, picks the constructor and so separates the checkbox listener from the row
                // listener.
                AudioItemClickListener2 clickListener2 = new AudioItemClickListener2(this, position, songHolder);
                checkBox.setOnClickListener(clickListener2);
                AudioItemClickListener2 itemClickListener = new AudioItemClickListener2(this, songHolder, position);
                View itemView = songHolder.a;
                itemView.setOnClickListener(itemClickListener);
                itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
                // The cover is drawn with a #80000000 overlay (alpha 0x80, about half-opaque
                // black) and cropped. While it loads, a default image is picked by position modulo
                // the list size. For example, position 6 with 4 images uses index 2.
                ImageView cover = songHolder.coverView;
                com.bumptech.glide.manager.n_2 glideMgr = com.bumptech.glide.b_2.c(cover.getContext());
                glideMgr.getClass();
                // picks the request manager of the fragment or activity that hosts the cover view
                com.bumptech.glide.n_2 requestManager;
                // Off the main thread, or when the context has no Activity, loads are bound to the
                // application context instead of a screen.
                if (!ThreadUtil.isOnBackgroundThread()) {
                    if (cover.getContext() == null) {
                        throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
                    }
                    Activity scanForActivity = com.bumptech.glide.manager.n_2.a(cover.getContext());
                    if (scanForActivity != null) {
                        boolean isFragmentActivity = scanForActivity instanceof androidx.fragment.app.w_2;
                        com.bumptech.glide.manager.f_2 lifecycleHook = glideMgr.j;
                        if (isFragmentActivity) {
                            androidx.fragment.app.w_2 fragmentActivity = (androidx.fragment.app.w_2) scanForActivity;
                            CompactMap viewFragments = glideMgr.g;
                            // The map is cleared before it is filled and again after the search,
                            // so no fragment from an earlier bind is matched or held.
                            viewFragments.clear();
                            com.bumptech.glide.manager.n_2.c(fragmentActivity.n().c.f(), viewFragments);
                            View content = fragmentActivity.findViewById(android.R.id.content);
                            androidx.fragment.app.s_2 hostFragment = null;
                            // Walks up from the cover toward the content view. The first ancestor
                            // found as a key in the map gives the host fragment. The walk stops
                            // early when a parent is not a View.
                            for (View current = cover; !current.equals(content); current = (View) current.getParent()) {
                                hostFragment = (androidx.fragment.app.s_2) viewFragments.getOrDefault(current, null);
                                if (hostFragment != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewFragments.clear();
                            if (hostFragment != null) {
                                // A fragment that is found but not attached fails at once instead
                                // of loading.
                                if (hostFragment.k() == null) {
                                    throw new NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed");
                                }
                                if (ThreadUtil.isOnBackgroundThread()) {
                                    requestManager = glideMgr.f(hostFragment.k().getApplicationContext());
                                } else {
                                    if (hostFragment.h() != null) {
                                        hostFragment.h();
                                        lifecycleHook.a();
                                    }
                                    androidx.fragment.app.l0_2 fm = hostFragment.i();
                                    Context fragmentContext = hostFragment.k();
                                    if (glideMgr.f.a.containsKey(com.bumptech.glide.e_2.class)) {
                                        com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.b(fragmentContext.getApplicationContext());
                                        requestManager = glideMgr.k.a(fragmentContext, glide, hostFragment.P, fm, hostFragment.t());
                                    } else {
                                        requestManager = glideMgr.j(fragmentContext, fm, hostFragment, hostFragment.t());
                                    }
                                }
                            } else {
                                requestManager = glideMgr.g(fragmentActivity);
                            }
                        } else {
                            CompactMap viewFragments2 = glideMgr.h;
                            viewFragments2.clear();
                            // The same search, for activities that use the platform fragment
                            // manager.
                            glideMgr.b(scanForActivity.getFragmentManager(), viewFragments2);
                            View content2 = scanForActivity.findViewById(android.R.id.content);
                            Fragment hostFragment2 = null;
                            for (View current = cover; !current.equals(content2); current = (View) current.getParent()) {
                                hostFragment2 = (Fragment) viewFragments2.getOrDefault(current, null);
                                if (hostFragment2 != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewFragments2.clear();
                            // No hosting fragment was found, so the load is tied to the activity.
                            if (hostFragment2 == null) {
                                requestManager = glideMgr.e(scanForActivity);
                            } else {
                                if (hostFragment2.getActivity() == null) {
                                    throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                                }
                                if (ThreadUtil.isOnBackgroundThread()) {
                                    requestManager = glideMgr.f(hostFragment2.getActivity().getApplicationContext());
                                } else {
                                    if (hostFragment2.getActivity() != null) {
                                        hostFragment2.getActivity();
                                        lifecycleHook.a();
                                    }
                                    FragmentManager cfm = hostFragment2.getChildFragmentManager();
                                    requestManager = glideMgr.d(hostFragment2.getActivity(), cfm, hostFragment2, hostFragment2.isVisible());
                                }
                            }
                        }
                    } else {
                        requestManager = glideMgr.f(cover.getContext().getApplicationContext());
                    }
                } else {
                    requestManager = glideMgr.f(cover.getContext().getApplicationContext());
                }
                ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) requestManager.q(new AudioCover(((Audio) this.items.get(position)).artist))
                        .v(new CombinedTransformation(new ColorOverlayTransformation(Color.parseColor("#80000000")), new CropTransformation())))
                        .o((Integer) AudioEditorBase.defaultCoverImages().get(position % AudioEditorBase.defaultCoverImages().size()))).D(cover);
                // In select mode the checkbox shows and the menu button hides; otherwise the
                // reverse. 0 is View.VISIBLE and 8 is View.GONE.
                if (((AudioListFragment) owner).activity.selectMode) {
                    checkBox.setVisibility(0);
                    songHolder.moreView.setVisibility(8);
                } else {
                    checkBox.setVisibility(8);
                    songHolder.moreView.setVisibility(0);
                }
                songHolder.moreView.setOnClickListener(new ItemMenuClickListener(this, position, 1));
                return;
            default:
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // The id is divided by 1000 with integer division before formatting. For example,
                // 2500 becomes 2.
                String desc3 = com.blankj.utilcode.util.b_2.h(((Video) ((List) this.filteredItems).get(position)).title) + "｜" + com.bumptech.glide.d_2.y(((VideoSelectActivity) owner).getApplicationContext(), ((Video) ((List) this.filteredItems).get(position)).id / 1000);
                videoHolder.descriptionView.setText(desc3);
                // The title view shows the duration field. The cover is loaded from the file at
                // the title path.
                String desc4 = ((Video) ((List) this.filteredItems).get(position)).duration;
                videoHolder.titleView.setText(desc4);
                // Listener mode 0 is bound to the play button and mode 1 to the whole row.
                VideoItemClickListener vlistener = new VideoItemClickListener(this, position, 0);
                videoHolder.playView.setOnClickListener(vlistener);
                VideoItemClickListener vlistener2 = new VideoItemClickListener(this, position, 1);
                videoHolder.a.setOnClickListener(vlistener2);
                ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(((VideoSelectActivity) owner).getApplicationContext()).p(Uri.fromFile(new File(((Video) ((List) this.filteredItems).get(position)).title))).o(R.color.sub_color)).g()).D(videoHolder.coverView);
                return;
        }
    }

    @Override
    public final o1_2 f(RecyclerView view, int viewType) {
        switch (this.mode) {
            case 0:
                return new AudioViewHolder4(LayoutInflater.from(view.getContext()).inflate(R.layout.item_audio, view, false));
            default:
                return new VideoViewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.item_audio, view, false));
        }
    }

    /**
     * Mode 0 only replaces items. Mode 1 also rebuilds filteredItems from the new list, so the two
     * lists start equal again. d() runs after the swap in both modes.
     */
    public final void updateItems(List list) {
        switch (this.mode) {
            case 0:
                this.items = list;
                d();
                return;
            default:
                this.items = list;
                this.filteredItems = new ArrayList<>(list);
                d();
                return;
        }
    }
}
