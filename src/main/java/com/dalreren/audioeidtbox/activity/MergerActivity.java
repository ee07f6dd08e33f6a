/*
 * Lets the user check audios from a list loaded off the main thread and hands the checked ones on
 * to the merge editor. onCreate wires the views, gives the adapter an empty list and starts a
 * MediaLoader whose ListLoadCallback fills this screen. The action button starts unclickable. The
 * checked audios gather in selectedAudios, which onClick sends as the "AUDIO_LIST" extra that
 * MergerEditActivity reads back.
 */
package com.dalreren.audioeidtbox.activity;

import android.content.Intent;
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
import app.audio.editor.AudioListAdapter;
import app.audio.editor.ListLoadCallback;
import media.AsyncTask;
import media.MediaLoader;

/**
 * Lists the device's audio for merging; the checked rows (at most 10) go on to MergerEditActivity.
 */
public final class MergerActivity extends AudioEditorBase implements View.OnClickListener {
    /**
     * Final, so every helper given this activity works on the same list. Its contents become the
     * "AUDIO_LIST" extra, and their order there is the order MergerEditActivity first shows for
     * joining.
     */
    public final ArrayList<Audio> selectedAudios = new ArrayList<>();
    public TextView selectedCountText;
    public View actionButton;
    public AudioListAdapter adapter;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merger);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.merge_title);
        this.progressView = findViewById(R.id.progress_view);
        this.selectedCountText = findViewById(R.id.selected_count_text);
        this.actionButton = findViewById(R.id.action_button);
        this.actionButton.setOnClickListener(this);
        // Enabled by AudioCheckListener once two audios are checked.
        this.actionButton.setClickable(false);
        this.adapter = new AudioListAdapter(this, this, new ArrayList());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        // Type 1 lists the four formats a merge reads; ListLoadCallback kind 1 fills this screen.
        MediaLoader loader = new MediaLoader(1);
        loader.callback = new ListLoadCallback(this, 1);
        new AsyncTask(loader).execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Only the action button registers this listener, so every click here is the request to go on
     * with the checked audios. The extra key must match the one MergerEditActivity reads.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, MergerEditActivity.class);
        intent.putExtra("AUDIO_LIST", this.selectedAudios);
        startActivity(intent);
    }
}
