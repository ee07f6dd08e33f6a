/*
 * Shows two audios from the "AUDIO_LIST" extra, with a volume seek bar for each and a radio group
 * for the mix's length. Preview, save and navigation go to MixEditClickListener kinds 1, 2 and 0.
 * Each seek bar gets its own MixSeekBarListener: kind 0 for the first audio and kind 1 for the
 * second. The controls sit in public fields of the activity that every one of these listeners
 * receives.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import app.audio.editor.MixEditClickListener;
import app.audio.editor.MixSeekBarListener;

/**
 * Sets the volume of each of the two audios and the length of the mix, previews and saves it.
 */
public final class MixEditActivity extends AppCompatActivity {
    public ArrayList<Audio> audios;
    /**
     * Given no listener here; the chosen length stays in the group and is reached through this
     * field.
     */
    public RadioGroup durationRadioGroup;
    public SeekBar firstVolumeSeekBar;
    public SeekBar secondVolumeSeekBar;
    public TextView firstVolumeText;
    public TextView secondVolumeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_edit);
        // Needs at least two entries, because entries 0 and 1 are read by index just below. Any
        // further entries are not used by this screen.
        this.audios = (ArrayList<Audio>) getIntent().getSerializableExtra("AUDIO_LIST");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mix_title);
        toolbar.setNavigationOnClickListener(new MixEditClickListener(this, 0));
        ((TextView) findViewById(R.id.first_title_text)).setText(this.audios.get(0).name);
        ((TextView) findViewById(R.id.second_title_text)).setText(this.audios.get(1).name);
        this.firstVolumeText = findViewById(R.id.first_volume_text);
        this.secondVolumeText = findViewById(R.id.second_volume_text);
        this.firstVolumeSeekBar = findViewById(R.id.first_volume_seek_bar);
        this.secondVolumeSeekBar = findViewById(R.id.second_volume_seek_bar);
        this.firstVolumeSeekBar.setOnSeekBarChangeListener(new MixSeekBarListener(this, 0));
        this.secondVolumeSeekBar.setOnSeekBarChangeListener(new MixSeekBarListener(this, 1));
        this.durationRadioGroup = findViewById(R.id.duration_radio_group);
        findViewById(R.id.preview_button).setOnClickListener(new MixEditClickListener(this, 1));
        findViewById(R.id.save).setOnClickListener(new MixEditClickListener(this, 2));
    }
}
