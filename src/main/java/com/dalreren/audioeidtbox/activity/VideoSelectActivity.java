/*
 * Shows a list of the device's videos. onCreate sets up the toolbar with an up arrow, an empty
 * AudioAdapter in a vertical RecyclerView and the progress view, then runs a type 3 MediaLoader on
 * AsyncTask's thread pool so the query stays off the main thread.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Video;

import java.util.ArrayList;

import app.audio.editor.AudioAdapter;
import app.audio.editor.ListLoadCallback;
import media.AsyncTask;
import media.MediaLoader;

/**
 * Lists the device's videos; a row opens VideoToAudioActivity with its video.
 */
public class VideoSelectActivity extends AppCompatActivity {
    /**
     * Final, so the list object stays the same for the activity's life and only its contents can
     * change.
     */
    public final ArrayList<Video> videos = new ArrayList<>();
    public AudioAdapter adapter;
    public View progressView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here, because the toolbar was just set as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.progressView = findViewById(R.id.progress_view);
        this.adapter = new AudioAdapter(this, new ArrayList());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        // Any type from 3 on lists videos; ListLoadCallback kind 3 fills this screen.
        MediaLoader loader = new MediaLoader(3);
        loader.callback = new ListLoadCallback(this, 3);
        new AsyncTask(loader).execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen, and returning true reports that the navigation was handled.
        finish();
        return true;
    }
}
