/*
 * Screen for changing one audio's volume. It reads the Audio from the "AUDIO" extra and titles the
 * toolbar with its name. A seek bar running 0..40 maps to a change of -20..+20, which is shown in
 * volumeView. Navigation, save and preview go to VolumeClickListener kinds 0, 1 and 2.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.VolumeClickListener;
import databinding.SeekBarBinding;

/**
 * Raises or lowers the volume of the picked audio by up to 20 dB; seek bar progress 20 leaves it
 * unchanged.
 */
public class VolumeActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public Audio audio;
    public SeekBarBinding binding;
    public TextView volumeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        this.binding = new SeekBarBinding(findViewById(android.R.id.content));
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new VolumeClickListener(this, 0));
        // Found before the seek bar is set up, because the onProgressChanged calls below write to
        // it.
        this.volumeView = findViewById(R.id.volume_view);
        this.binding.seekBar.setMax(40);
        this.binding.seekBar.setOnSeekBarChangeListener(this);
        this.binding.seekBar.setProgress(20);
        // Called directly so the label is filled even when setProgress(20) changes nothing and so
        // fires no callback.
        onProgressChanged(this.binding.seekBar, 20, false);
        findViewById(R.id.save_button).setOnClickListener(new VolumeClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new VolumeClickListener(this, 2));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows progress minus 20: progress 35 gives 15, progress 0 gives -20 and progress 20
        // gives 0.
        this.volumeView.setText(getString(R.string.editor_volume_change, progress - 20));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
