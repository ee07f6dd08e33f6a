package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.FileUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Video;

import app.audio.editor.VideoToAudioClickListener;

/**
 * Saves the sound of the picked video as audio in the format chosen in the radio group.
 */
public class VideoToAudioActivity extends AppCompatActivity {
    public Video video;
    public RadioGroup formatGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_audio);
        this.video = (Video) getIntent().getSerializableExtra("VIDEO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.video.name);
        toolbar.setNavigationOnClickListener(new VideoToAudioClickListener(this, 0));
        this.formatGroup = findViewById(R.id.format_group);
        this.formatGroup.check(R.id.format_mp3);
        findViewById(R.id.save_button).setOnClickListener(new VideoToAudioClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new VideoToAudioClickListener(this, 2));
    }

    /** The extension the preview player shows, the video file's as for a listed audio. */
    public String defaultExtension() {
        return FileUtils.getFileExtension(this.video.path);
    }

    /** The chosen format as the output file's extension, such as "mp3". */
    public String selectedFormat() {
        return ((RadioButton) findViewById(this.formatGroup.getCheckedRadioButtonId())).getText().toString().toLowerCase();
    }
}
