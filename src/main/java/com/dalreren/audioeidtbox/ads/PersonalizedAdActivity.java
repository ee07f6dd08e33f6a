package com.dalreren.audioeidtbox.ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.e_2;
import com.google.android.material.datepicker.s_2;
import com.dalreren.audioeidtbox.R;

import listener.SwitchListener;

public class PersonalizedAdActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized_ad);
        // 设置 toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        q().K0(true);
        toolbar.setNavigationOnClickListener(new s_2(10, this));
        // The default is true, so the switch starts on when this key has never been stored.
        boolean openPersonalizedAd = e_2.W().getBoolean("key_personalized_ad", true);
        SwitchCompat openPersonalizedAdSwitch = findViewById(R.id.switchCompat);
        // The saved state is set before the listener is attached, so restoring it does not fire
        // the change handler.
        openPersonalizedAdSwitch.setChecked(openPersonalizedAd);
        openPersonalizedAdSwitch.setOnCheckedChangeListener(new SwitchListener(this, 1));
    }
}
