/*
 * Shows a settings screen with a toolbar back arrow and one switch whose starting state is read
 * from the stored "key_personalized_ad" preference, which counts as on when nothing is stored yet.
 */
package com.dalreren.audioeidtbox.ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;

import app.audio.editor.AppUtils;
import app.audio.editor.ClickActionListener;

import listener.SwitchListener;

public class PersonalizedAdActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized_ad);
        // 设置 toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ClickActionListener(10, this));
        boolean openPersonalizedAd = AppUtils.getPreferences().getBoolean("key_personalized_ad", true);
        SwitchCompat openPersonalizedAdSwitch = findViewById(R.id.switchCompat);
        openPersonalizedAdSwitch.setChecked(openPersonalizedAd);
        // The listener is attached only after setChecked, so restoring the saved state does not
        // fire it. Later user toggles go to a SwitchListener built with this activity and code 1.
        openPersonalizedAdSwitch.setOnCheckedChangeListener(new SwitchListener(this, 1));
    }
}
