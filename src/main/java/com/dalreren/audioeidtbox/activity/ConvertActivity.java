package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.ToolbarClickListener;

/**
 * Converts the picked audio to the format chosen in the radio group.
 */
public class ConvertActivity extends AppCompatActivity {
    public Audio audio;
    public RadioGroup formatGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);
        this.audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.audio.name);
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 0));
        this.formatGroup = findViewById(R.id.format_group);
        this.formatGroup.check(R.id.format_mp3);
        findViewById(R.id.save_button).setOnClickListener(new ToolbarClickListener(this, 1));
        findViewById(R.id.preview_button).setOnClickListener(new ToolbarClickListener(this, 2));
    }

    /** The chosen format as the output file's extension, such as "mp3". */
    public String selectedFormat() {
        return selectedExtension().toLowerCase();
    }

    /** The chosen format as the radio button shows it, such as "MP3". */
    public String selectedExtension() {
        return ((RadioButton) findViewById(this.formatGroup.getCheckedRadioButtonId())).getText().toString();
    }
}
