package com.dalreren.audioeidtbox.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.HomeItem;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;

import app.audio.editor.DialogClickListener;
import app.audio.editor.HomeContactAdapter;
import app.audio.editor.MainActivityClickListener;

/** Home screen: one tile per feature, and toolbar buttons for the picker, the output folder and settings. */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.picker_button).setOnClickListener(new MainActivityClickListener(this, 0));
        findViewById(R.id.output_button).setOnClickListener(new MainActivityClickListener(this, 1));
        findViewById(R.id.settings_button).setOnClickListener(new MainActivityClickListener(this, 2));

        int[] titles = {R.string.home_trim, R.string.home_merge, R.string.home_convert, R.string.home_video_to_audio,
                R.string.home_mix, R.string.home_compress, R.string.home_tag, R.string.home_split, R.string.home_reverse,
                R.string.home_speed, R.string.home_remove, R.string.home_mute, R.string.home_volume};
        ArrayList<HomeItem> items = new ArrayList<>();
        // The titles are in feature-code order, 10002 trim to 10014 volume.
        for (int i = 0; i < titles.length; i++) {
            items.add(new HomeItem(10002 + i, getString(titles[i]), R.drawable.ic_home_tile));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new HomeContactAdapter(this, items));
    }

    /**
     * Opens the audio picker for a feature code, which it reads as its functionType, once the media
     * permissions are granted; until then it asks for them and opens nothing.
     */
    public final void openFeature(int type) {
        if (XXPermissions.isGranted(this, "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO")) {
            launchPicker(type);
        } else {
            requestMediaPermissions();
        }
    }

    public final void launchPicker(int code) {
        Intent intent = new Intent(this, AudioSelectActivity.class);
        intent.putExtra("functionType", code);
        startActivity(intent);
    }

    /** Says why the media permissions are needed, then asks for them when the user goes on. */
    public final void requestMediaPermissions() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_explain)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(0, this))
                .show();
    }
}
