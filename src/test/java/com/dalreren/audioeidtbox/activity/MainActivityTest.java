/*
 * Robolectric tests of the home screen: each tile and toolbar button must start the right screen,
 * and the media-gated ones must go through an explanation dialog and a platform permission request
 * first. A gated click runs in a fixed order: clickTile starts nothing, confirmExplanation presses
 * the dialog's positive button and captures the request intent, and answer delivers the result
 * back to the activity. grantMedia changes the shadow application's permission state, so a later
 * click passes the gate without a dialog. started and the inline getNextStartedActivity calls each
 * take the next intent off the activity's started-activity queue.
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

// Tall enough that all 13 tiles are laid out at once.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MainActivityTest {
    /**
     * Extra key under which the platform request intent carries the requested names; it is checked
     * on the request and put back on the answer.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The order matters: the request is compared to this array element by element, and answer
     * pairs each result with the name at the same index.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    /**
     * Grants both permissions to the shadow application, so the activity's own permission check
     * reports them granted.
     */
    private void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
    }

    /**
     * Feature types run from 10002 to 10014 and map to adapter positions 0 to 12, so type 10005
     * clicks the tile at position 3. The holder is null if that row was never laid out, and the
     * call then fails.
     */
    private static void clickTile(MainActivity activity, int type) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(type - 10002).itemView.findViewById(R.id.root).performClick();
    }

    /**
     * Takes the next started intent off the queue, so each call sees a new start; it returns null
     * when nothing was started, which lets callers assert that a gate held.
     */
    private static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Goes on past the explanation and returns the platform request it led to. */
    private static Intent confirmExplanation(MainActivity activity) {
        // The gated click is expected to have shown an AlertDialog, which is the latest dialog at
        // this point.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the button click runs and the permission request
        // is started before the queue is read.
        ShadowLooper.idleMainLooper();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(MEDIA, ask.getStringArrayExtra(NAMES));
        return ask;
    }

    /** The platform's answer to a request, delivered the way the platform delivers it. */
    private static void answer(MainActivity activity, Intent ask, int result) {
        // One result per requested name, all with the same value, so the two media permissions are
        // denied or granted together.
        int[] results = new int[MEDIA.length];
        Arrays.fill(results, result);
        // Delivers the result through the activity's result path, with RESULT_OK plus the names
        // and per-name results, which is the form the platform uses for a permission request's
        // answer.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, MEDIA).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs the result callback and anything it posts, such as the denial toast, before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Granting before launch lets every gated tile open its screen directly, with no dialog.
        grantMedia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 13 tiles, one per type from 10002 to 10014.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Video to audio", ((TextView) list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.title)).getText().toString());
        // Every type is clicked in turn: 10003 opens the merger, 10005 the video picker, 10006 the
        // mix screen, and all other types open the audio picker.
        for (int type = 10002; type <= 10014; type++) {
            clickTile(activity, type);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String screen = type == 10003 ? ".activity.MergerActivity" : type == 10005 ? ".activity.VideoSelectActivity"
                    : type == 10006 ? ".activity.MixActivity" : ".activity.AudioSelectActivity";
            assertEquals(screen, intent.getComponent().getShortClassName());
            // Only the audio picker is told which feature it serves; it gets the tile's own type,
            // for example 10004 for the tile at position 2.
            if (screen.endsWith("AudioSelectActivity")) {
                assertEquals(type, intent.getIntExtra("functionType", 0));
            }
        }
    }

    @Test
    public void gatedTilesAskForMediaPermissionsAndADenialIsExplained() {
        // Nothing is granted here, so every gated tile starts out blocked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int type : new int[]{10002, 10003, 10005, 10006}) {
            clickTile(activity, type);
            // The click alone must not start a screen; it only shows the explanation.
            assertNull(started(activity));
            Intent ask = confirmExplanation(activity);
            // Cleared so that the toast checked next comes from this denial, not from an earlier
            // pass of the loop.
            ShadowToast.reset();
            answer(activity, ask, PackageManager.PERMISSION_DENIED);
            assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
            // A denial leaves the user on the home screen.
            assertNull(started(activity));
        }
        // Once permission is granted, the same tile opens the merger directly, with no dialog in
        // between.
        grantMedia();
        clickTile(activity, 10003);
        assertEquals(".activity.MergerActivity", started(activity));
    }

    @Test
    public void toolbarButtonsOpenPickerOutputFolderAndSettings() {
        // The picker button is not gated and opens the audio picker with the same type as the
        // first tile.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.picker_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activity.AudioSelectActivity", picker.getComponent().getShortClassName());
        assertEquals(10002, picker.getIntExtra("functionType", 0));

        // The output folder button is gated like the tiles.
        activity.findViewById(R.id.output_button).performClick();
        assertNull(started(activity));
        Intent ask = confirmExplanation(activity);
        // Granting before the answer makes the activity's later permission check agree with the
        // granted result that is delivered.
        grantMedia();
        answer(activity, ask, PackageManager.PERMISSION_GRANTED);
        // A granted answer shows no denial toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The second click finds the permission granted and opens the output folder.
        activity.findViewById(R.id.output_button).performClick();
        assertEquals(".activity.OutputFolderActivity", started(activity));

        // Settings opens without any permission check.
        activity.findViewById(R.id.settings_button).performClick();
        assertEquals(".activity.SettingsActivity", started(activity));
    }
}
