package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import java.util.ArrayList;

import app.audio.editor.AudioEditorBase;
import app.audio.editor.AudioListAdapter;
import app.audio.editor.ListLoadCallback;
import media.AsyncTask;
import media.MediaLoader;

/**
 * Lists the device's audio for one feature; tapping a row opens that feature's editor with it, and
 * the search box keeps the rows whose name contains the typed text.
 */
public class AudioSelectActivity extends AudioEditorBase implements TextWatcher {
    public int functionType;
    public AudioListAdapter adapter;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_select);
        // MainActivity.launchPicker puts the feature code here.
        this.functionType = getIntent().getIntExtra("functionType", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.progressView = findViewById(R.id.progress_view);
        this.adapter = new AudioListAdapter(this, this, new ArrayList());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        ((EditText) findViewById(R.id.search_edit)).addTextChangedListener(this);
        // Type 0 lists every audio format the app reads; ListLoadCallback kind 0 fills this screen.
        MediaLoader loader = new MediaLoader(0);
        loader.callback = new ListLoadCallback(this, 0);
        new AsyncTask(loader).execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.adapter.filter(s.toString());
    }
}
