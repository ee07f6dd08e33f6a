/*
 * Shows the picked audio's name and leaves the work to ReverseClickListener. Kind 0 handles the
 * toolbar's navigation, kind 1 saving and kind 2 previewing. The screen holds no settings of its
 * own; each listener receives this activity, whose audio comes from the "AUDIO" extra.
 */
package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.ReverseClickListener;

/**
 * Saves the picked audio played backwards.
 */
public class ReverseActivity extends AppCompatActivity {
    public Audio audio;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse);
        // The extra must hold an Audio, because its name is read right away for the title.
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new ReverseClickListener(this, 0));
        findViewById(R.id.save_button).setOnClickListener(new ReverseClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new ReverseClickListener(this, 2));
    }
}
