package com.dalreren.audioeidtbox.ads;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.s_2;
import com.dalreren.audioeidtbox.R;

public class PrivacyActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // 设置 toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        q().K0(true);
        toolbar.setNavigationOnClickListener(new s_2(11, this));
        WebView webView = findViewById(R.id.webview);
        // A missing extra reads as 0 and opens the user agreement. Callers pass 1 for the privacy
        // policy.
        int type = getIntent().getIntExtra("type", 0);
        // Values other than 0 and 1 match no case, so no page is loaded and the title is left
        // unset.
        switch (type) {
            case 0:
                webView.loadUrl("file:///android_asset/c_agreement.html");
                q().T0("用户协议");
                break;
            case 1:
                webView.loadUrl("file:///android_asset/c_privacy.html");
                q().T0("隐私政策");
                break;
        }
    }
}
