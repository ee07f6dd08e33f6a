/*
 * Picks a single split point on the picked audio with a seek bar that spans its duration and
 * starts in the middle. Save, preview and navigation go to SplitClickListener kinds 1, 2 and 0.
 * onProgressChanged only relabels splitView, so the chosen point is kept by binding.seekBar
 * itself.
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
import app.audio.editor.SplitClickListener;
import databinding.SeekBarBinding;

/**
 * Splits the picked audio in two at the point on the seek bar, in ms of its duration.
 */
public class SplitActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public Audio audio;
    public SeekBarBinding binding;
    public TextView splitView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split);
        // Made after setContentView, so the layout is already inflated under the content view it
        // receives.
        this.binding = new SeekBarBinding(findViewById(android.R.id.content));
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new SplitClickListener(this, 0));
        this.splitView = findViewById(R.id.split_view);
        this.binding.seekBar.setMax(this.audio.duration);
        this.binding.seekBar.setOnSeekBarChangeListener(this);
        // Integer division: a duration of 7001 starts the bar at 3500. The listener is set first
        // so the move reaches onProgressChanged. The direct call covers durations under 2, where
        // the middle is 0 and the bar does not move.
        this.binding.seekBar.setProgress(this.audio.duration / 2);
        onProgressChanged(this.binding.seekBar, this.audio.duration / 2, false);
        findViewById(R.id.save_button).setOnClickListener(new SplitClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new SplitClickListener(this, 2));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.splitView.setText(getString(R.string.editor_split_at, AppUtils.formatTimeTenths(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
