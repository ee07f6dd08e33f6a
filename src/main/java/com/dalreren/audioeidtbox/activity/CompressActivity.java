package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.CompressClickListener;
import app.audio.editor.CompressRadioListener;
import databinding.CompressBinding;

/**
 * Re-encodes the picked audio with the chosen channels, bitrate and sample rate. The bitrates and
 * the sample rates each fill three rows of radio groups, of which one choice per kind stays checked.
 */
public class CompressActivity extends AppCompatActivity {
    public Audio audio;
    public CompressBinding binding;
    private boolean clearingRows;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);
        this.binding = new CompressBinding(findViewById(android.R.id.content));
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new CompressClickListener(this, 0));
        this.binding.channelGroup.check(R.id.stereo_radio_button);
        this.binding.secondBitrateGroup.check(R.id.bitrate_128_radio_button);
        this.binding.thirdSampleRateGroup.check(R.id.sample_rate_44100_radio_button);
        this.binding.firstBitrateGroup.setOnCheckedChangeListener(new CompressRadioListener(this, 0));
        this.binding.secondBitrateGroup.setOnCheckedChangeListener(new CompressRadioListener(this, 1));
        this.binding.thirdBitrateGroup.setOnCheckedChangeListener(new CompressRadioListener(this, 2));
        this.binding.firstSampleRateGroup.setOnCheckedChangeListener(new CompressRadioListener(this, 3));
        this.binding.secondSampleRateGroup.setOnCheckedChangeListener(new CompressRadioListener(this, 4));
        this.binding.thirdSampleRateGroup.setOnCheckedChangeListener(new CompressRadioListener(this, 5));
        findViewById(R.id.save_button).setOnClickListener(new CompressClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new CompressClickListener(this, 2));
    }

    /** A bitrate was checked in group: the other two bitrate rows lose theirs. */
    public void onBitrateChecked(RadioGroup group) {
        keepOnlyChoice(group, this.binding.firstBitrateGroup, this.binding.secondBitrateGroup, this.binding.thirdBitrateGroup);
    }

    /** A sample rate was checked in group: the other two sample-rate rows lose theirs. */
    public void onSampleRateChecked(RadioGroup group) {
        keepOnlyChoice(group, this.binding.firstSampleRateGroup, this.binding.secondSampleRateGroup, this.binding.thirdSampleRateGroup);
    }

    private void keepOnlyChoice(RadioGroup group, RadioGroup... rows) {
        // Clearing a row calls back here, first with its old choice and then with none; neither
        // may clear the row that was tapped.
        if (this.clearingRows || group.getCheckedRadioButtonId() == View.NO_ID) {
            return;
        }
        this.clearingRows = true;
        for (RadioGroup row : rows) {
            if (row != group) {
                row.clearCheck();
            }
        }
        this.clearingRows = false;
    }
}
