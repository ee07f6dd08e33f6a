/*
 * Lists three settings rows, each opening another activity: the personalised-ads screen, and
 * PrivacyActivity with a "type" extra that picks the document. The toolbar's navigation closes
 * this screen.
 */
package com.dalreren.audioeidtbox.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.ads.PersonalizedAdActivity;
import com.dalreren.audioeidtbox.ads.PrivacyActivity;

/** Settings: the personalised-ads switch, the user agreement and the privacy policy. */
public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A fixed English string, unlike the resource titles the other screens in this package
        // use.
        getSupportActionBar().setTitle("Settings");
        toolbar.setNavigationOnClickListener(v -> finish());
        // Each click starts a new activity above this one. This screen stays in the back stack and
        // shows again when that activity closes.
        findViewById(R.id.personalized_ad_item).setOnClickListener(
                v -> startActivity(new Intent(this, PersonalizedAdActivity.class)));
        // PrivacyActivity shows the user agreement for type 0 and the privacy policy for type 1.
        findViewById(R.id.agreement_item).setOnClickListener(
                v -> startActivity(new Intent(this, PrivacyActivity.class).putExtra("type", 0)));
        findViewById(R.id.privacy_item).setOnClickListener(
                v -> startActivity(new Intent(this, PrivacyActivity.class).putExtra("type", 1)));
    }
}
