/*
 * Maps a 16-step seek bar to a playback speed and shows it in speedView. Save, preview and
 * navigation go to SpeedClickListener kinds 1, 2 and 0, which receive this activity, whose speed
 * field holds the chosen value.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.SpeedClickListener;

/**
 * Changes the tempo of the picked audio. The seek bar steps the speed by 0.1 from 0.5 to 2.0, the
 * range every ffmpeg's atempo filter takes.
 */
public class SpeedActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public Audio audio;
    /**
     * Starts at 1.0, matching the bar's starting position of 5.
     */
    public float speed = 1.0f;
    public TextView speedView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new SpeedClickListener(this, 0));
        this.speedView = findViewById(R.id.speed_view);
        SeekBar seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax(15);
        seekBar.setOnSeekBarChangeListener(this);
        // Set after the listener, so the move from 0 to 5 reaches onProgressChanged. The direct
        // call below fills the label either way.
        seekBar.setProgress(5);
        onProgressChanged(seekBar, 5, false);
        findViewById(R.id.save_button).setOnClickListener(new SpeedClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new SpeedClickListener(this, 2));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 to 15 gives 0.5 to 2.0 in steps of 0.1. For example, progress 12 gives 17 /
        // 10f = 1.7.
        this.speed = (5 + progress) / 10f;
        this.speedView.setText(getString(R.string.editor_speed, this.speed));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
