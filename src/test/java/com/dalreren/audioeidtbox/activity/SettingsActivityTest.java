/*
 * Checks the settings screen's navigation under Robolectric, where each tapped entry must start
 * the expected screen and the shadow activity records that start instead of launching it. The ad
 * entry opens PersonalizedAdActivity, while the agreement and privacy entries both open
 * PrivacyActivity and differ only by the int extra "type".
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.ads.PersonalizedAdActivity;
import com.dalreren.audioeidtbox.ads.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void eachEntryOpensItsPage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.personalized_ad_item).performClick();
        assertEquals(PersonalizedAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The array order matters: index 0 is the agreement entry and index 1 the privacy entry,
        // so the loop counter doubles as the expected "type" extra.
        int[] items = {R.id.agreement_item, R.id.privacy_item};
        for (int type = 0; type < 2; type++) {
            activity.findViewById(items[type]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of passing as 0.
            assertEquals(type, page.getIntExtra("type", -1));
        }
    }
}
