/*
 * Lets the user mark a start and an end on the picked audio with two seek bars, each spanning the
 * audio's duration. Save, preview and navigation go to MuteClickListener kinds 1, 2 and 0. Both
 * bars report to onProgressChanged, which keeps startMs, endMs and their two labels in step with
 * the bars.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.AppUtils;
import app.audio.editor.MuteClickListener;

/**
 * Silences the range of the picked audio chosen with the start and end seek bars, in ms.
 */
public class MuteActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public Audio audio;
    /**
     * Same units as audio.duration, which sets both bars' maximum. They start at 0 and at the full
     * duration.
     */
    public int startMs;
    public int endMs;
    public SeekBar startSeekBar;
    public SeekBar endSeekBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mute);
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new MuteClickListener(this, 0));
        this.startSeekBar = findViewById(R.id.start_seek_bar);
        this.endSeekBar = findViewById(R.id.end_seek_bar);
        this.startSeekBar.setMax(this.audio.duration);
        this.endSeekBar.setMax(this.audio.duration);
        this.startSeekBar.setOnSeekBarChangeListener(this);
        this.endSeekBar.setOnSeekBarChangeListener(this);
        // The listener is set first, so this move reaches onProgressChanged. The direct calls
        // below also cover values that setProgress would not report: the start bar staying at 0,
        // or a duration of 0 leaving the end bar unmoved.
        this.endSeekBar.setProgress(this.audio.duration);
        onProgressChanged(this.startSeekBar, 0, false);
        onProgressChanged(this.endSeekBar, this.audio.duration, false);
        findViewById(R.id.save_button).setOnClickListener(new MuteClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new MuteClickListener(this, 2));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than startSeekBar is taken as the end bar. This holds because only these
        // two bars register this listener.
        if (seekBar == this.startSeekBar) {
            this.startMs = progress;
            ((TextView) findViewById(R.id.start_view)).setText(getString(R.string.editor_start, AppUtils.formatTimeTenths(progress)));
        } else {
            this.endMs = progress;
            ((TextView) findViewById(R.id.end_view)).setText(getString(R.string.editor_end, AppUtils.formatTimeTenths(progress)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
