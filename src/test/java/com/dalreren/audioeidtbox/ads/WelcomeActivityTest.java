/*
 * Covers the welcome screen's consent flow. On a first start it shows a PrivacyDialog and holds
 * back MainActivity until the user agrees, which stores "privacy_dialog_ok" in the app
 * preferences. A later start with the flag set skips the dialog. The dialog's message has two
 * links that open the agreement and privacy pages, and cancel finishes the screen without storing
 * the flag.
 */
package com.dalreren.audioeidtbox.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.audio.editor.AppUtils;
import privacy.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void firstStartShowsTheDialogWhoseLinksAndAgreeWork() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start while the dialog waits for an answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.message_view)).getText();
        // The links are ClickableSpans in the message text, and their order in the text matches
        // page types 0 and 1.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int type = 0; type < 2; type++) {
            // The span is clicked directly, because a click on the TextView would not reach a
            // particular span.
            links[type].onClick(dialog.findViewById(R.id.message_view));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(type, page.getIntExtra("type", -1));
        }

        // Agreeing must store the flag, start MainActivity, close the dialog and finish the
        // welcome screen.
        dialog.okButton.performClick();
        assertTrue(AppUtils.getPreferences().getBoolean("privacy_dialog_ok", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterStartGoesStraightToMain() {
        // The flag is stored before the screen is created, as after an earlier agreement.
        AppUtils.getPreferences().edit().putBoolean("privacy_dialog_ok", true).apply();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No dialog may have been shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheAppWithoutStoringTheFlag() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancelling must leave the flag unset, so the next start shows the dialog again.
        assertFalse(AppUtils.getPreferences().getBoolean("privacy_dialog_ok", false));
    }
}
