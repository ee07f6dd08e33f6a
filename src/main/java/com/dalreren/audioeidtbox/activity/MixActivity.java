/*
 * Loads the device's mp3 audios off the main thread into a checkable list and sends the checked
 * pair on to MixEditActivity. onCreate wires the views, gives MixAudioAdapter an empty list and
 * starts a MediaLoader whose ListLoadCallback fills it. MixActivityClickListener kind 0 handles
 * the toolbar's navigation and kind 1 handles the action button. The checked audios gather in
 * selectedAudios, whose first two entries MixEditActivity reads by index.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import app.audio.editor.AudioEditorBase;
import app.audio.editor.ListLoadCallback;
import app.audio.editor.MixActivityClickListener;
import app.audio.editor.MixAudioAdapter;
import media.AsyncTask;
import media.MediaLoader;

/**
 * Lists the device's mp3 audio; exactly two checked rows go on to MixEditActivity.
 */
public final class MixActivity extends AudioEditorBase {
    /**
     * MixEditActivity reads entries 0 and 1 of the list it receives, so the action must not go on
     * with fewer than two audios here.
     */
    public final ArrayList<Audio> selectedAudios = new ArrayList<>();
    public TextView selectedCountText;
    public View actionButton;
    public MixAudioAdapter adapter;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mix_title);
        toolbar.setNavigationOnClickListener(new MixActivityClickListener(this, 0));
        this.progressView = findViewById(R.id.progress_view);
        this.selectedCountText = findViewById(R.id.selected_count_text);
        this.actionButton = findViewById(R.id.action_button);
        this.actionButton.setOnClickListener(new MixActivityClickListener(this, 1));
        // Enabled by AudioCheckListener once two audios are checked.
        this.actionButton.setClickable(false);
        // Starts empty; rows appear only once the loader's callback delivers them.
        this.adapter = new MixAudioAdapter(this, this, new ArrayList());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        // Type 2 lists mp3 audio only; ListLoadCallback kind 2 fills this screen.
        MediaLoader loader = new MediaLoader(2);
        loader.callback = new ListLoadCallback(this, 2);
        new AsyncTask(loader).execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
