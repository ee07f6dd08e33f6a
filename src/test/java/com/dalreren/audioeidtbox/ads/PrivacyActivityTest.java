/*
 * Opens the policy screen with each "type" extra and checks which bundled HTML asset the WebView
 * loads and which title the action bar shows: 0 gives the agreement page and 1 the privacy page.
 * It then taps the toolbar's navigation button and expects the screen to finish.
 */
package com.dalreren.audioeidtbox.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private PrivacyActivity open(int type) {
        // The intent needs no component because buildActivity supplies the class.
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeLoadsItsPageAndTheUpArrowCloses() {
        PrivacyActivity agreement = open(0);
        WebView webView = agreement.findViewById(R.id.webview);
        assertEquals("file:///android_asset/c_agreement.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("用户协议", agreement.getSupportActionBar().getTitle());

        PrivacyActivity privacy = open(1);
        assertEquals("file:///android_asset/c_privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("隐私政策", privacy.getSupportActionBar().getTitle());

        Toolbar toolbar = privacy.findViewById(R.id.toolbar);
        // The up arrow is found by type among the toolbar's children, then clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(privacy.isFinishing());
    }
}
