package com.dalreren.audioeidtbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;

import app.audio.editor.TagClickListener;
import app.audio.editor.TagLoadTask;
import audio.dialog.LoadingDialog;
import databinding.TagBinding;

/**
 * Shows the tags and the cover of the picked audio for editing. The tags are read from an ffmpeg
 * metadata dump of the file; a new cover comes back from the image picker under request 10001.
 */
public class TagActivity extends AppCompatActivity {
    public Audio audio;
    public TagBinding binding;
    public LoadingDialog progressDialog;
    public String coverPath;
    public boolean coverChanged;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        this.binding = new TagBinding(findViewById(android.R.id.content));
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new TagClickListener(this, 0));
        findViewById(R.id.save_button).setOnClickListener(new TagClickListener(this, 1));
        this.binding.coverView.setOnClickListener(new TagClickListener(this, 2));
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.show();
        // ffmpeg writes the tags as key=value lines, which TagLoadTask reads once the dump is done.
        String tagFilePath = new File(getCacheDir(), "tags.txt").getPath();
        FFmpeg.executeAsync(new String[]{"-y", "-i", this.audio.path, "-f", "ffmetadata", tagFilePath},
                (executionId, returnCode) -> new TagLoadTask(this, tagFilePath).loadTagFromFile());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // ffmpeg takes the cover as a file; a picked image that is no file leaves coverPath
            // null, which saves the audio without a cover.
            File cover = UriUtils.uri2File(data.getData());
            this.coverPath = cover == null ? null : cover.getPath();
            this.coverChanged = true;
            Glide.with(this).load(cover).into(this.binding.coverView);
        }
    }

    public int getYear() {
        return number(this.binding.yearEdit);
    }

    public int getDisc() {
        return number(this.binding.discEdit);
    }

    public int getTrack() {
        return number(this.binding.trackEdit);
    }

    /** The field's whole number, or Integer.MIN_VALUE when it is empty or not a number. */
    private static int number(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
