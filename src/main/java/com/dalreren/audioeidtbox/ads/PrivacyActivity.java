/*
 * Shows a bundled HTML page in a WebView under a toolbar with a back arrow. The intent's "type"
 * extra picks the page and title: 0 or a missing extra loads the user agreement, and 1 loads the
 * privacy policy.
 */
package com.dalreren.audioeidtbox.ads;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;

import app.audio.editor.ClickActionListener;

public class PrivacyActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // 设置 toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ClickActionListener(11, this));
        WebView webView = findViewById(R.id.webview);
        int type = getIntent().getIntExtra("type", 0);
        // Any other type value matches no case, so the WebView loads nothing and the toolbar keeps
        // whatever title it already had.
        switch (type) {
            case 0:
                webView.loadUrl("file:///android_asset/c_agreement.html");
                getSupportActionBar().setTitle("用户协议");
                break;
            case 1:
                webView.loadUrl("file:///android_asset/c_privacy.html");
                getSupportActionBar().setTitle("隐私政策");
                break;
        }
    }
}
