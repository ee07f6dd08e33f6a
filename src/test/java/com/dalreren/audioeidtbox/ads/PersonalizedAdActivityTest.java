/*
 * Checks that the personalized-ad switch starts on, and that turning it off writes false under
 * "key_personalized_ad" in the app preferences. A freshly created screen must then read the stored
 * choice back.
 */
package com.dalreren.audioeidtbox.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import app.audio.editor.AppUtils;
import com.dalreren.audioeidtbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalizedAdActivityTest {
    @Test
    public void switchShowsAndStoresTheChoice() {
        PersonalizedAdActivity activity = Robolectric.setupActivity(PersonalizedAdActivity.class);
        SwitchCompat adSwitch = activity.findViewById(R.id.switchCompat);
        // With nothing stored yet, the switch starts on.
        assertTrue(adSwitch.isChecked());
        adSwitch.setChecked(false);
        // The read defaults to true, so only a written false passes.
        assertFalse(AppUtils.getPreferences().getBoolean("key_personalized_ad", true));

        PersonalizedAdActivity again = Robolectric.setupActivity(PersonalizedAdActivity.class);
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchCompat)).isChecked());
    }
}
