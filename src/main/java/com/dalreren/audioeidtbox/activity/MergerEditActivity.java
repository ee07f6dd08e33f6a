/*
 * Reads the checked audios from the "AUDIO_LIST" extra and lists them in a RecyclerView whose
 * ItemTouchHelper handles dragging rows. Starting the merge goes through startMerge.
 * MergeFileAdapter, DragItemCallback and both MergerEditClickListener kinds receive this activity,
 * whose public fields hold audioList, adapter and the touch helper. The list must hold at least
 * one audio, since startMerge names the output after the first.
 */
package com.dalreren.audioeidtbox.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import app.audio.editor.AudioEditorBase;
import app.audio.editor.MergeFileAdapter;
import app.audio.editor.MergerEditClickListener;
import app.audio.editor.ResultHandler;
import audio.dialog.ProcessingDialog;
import audio.drag.DragItemCallback;

/**
 * Shows the audios chosen for a merge in the order they will be joined; rows are dragged by their
 * handle into another order, removed, or previewed.
 */
public final class MergerEditActivity extends AppCompatActivity {
    public ArrayList<Audio> audioList;
    public MergeFileAdapter adapter;
    public Toolbar toolbar;
    public Context hostActivity;
    public ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merger_edit);
        this.hostActivity = this;
        // The list must arrive non-empty: the title counts it, and startMerge reads its first
        // entry.
        this.audioList = (ArrayList<Audio>) getIntent().getSerializableExtra("AUDIO_LIST");
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new MergerEditClickListener(this, 0));
        this.toolbar.setTitle(getString(R.string.merge_files_to_be_merged, this.audioList.size()));
        this.adapter = new MergeFileAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        // Attaching to recyclerView is what lets DragItemCallback act on its rows. The helper is
        // kept in a public field of the activity that the adapter and the callback receive.
        this.itemTouchHelper = new ItemTouchHelper(new DragItemCallback(this));
        this.itemTouchHelper.attachToRecyclerView(recyclerView);
        findViewById(R.id.save).setOnClickListener(new MergerEditClickListener(this, 1));
    }

    /**
     * Asks for the output name; ResultHandler mode 1 then joins audioList in its shown order.
     */
    public final void startMerge() {
        // The suggested name is built by buildFileName from the merge label and the first audio's
        // name. The dialog passes the chosen name to a ResultHandler that also gets a
        // ProcessingDialog made for this activity.
        AudioEditorBase.showSaveDialog(this,
                AudioEditorBase.buildFileName(getString(R.string.file_name_merge_audio), this.audioList.get(0).name),
                new ResultHandler(this, new ProcessingDialog(this), 1));
    }
}
