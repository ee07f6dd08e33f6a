/*
 * Tests the result screen that an export opens with FILE_PATH. It shows the file's name and
 * length, plays the file to the end and then rewinds. Renaming checks for a taken name and for
 * forbidden characters. It sets a ringtone directly or first asks for write-settings access,
 * shares and opens with a content URI, and goes home. Each test prepares the shadow player through
 * open before the screen is built.
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;

import com.dalreren.audioeidtbox.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.audio.editor.AppUtils;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The result screen as an export opens it, with its player prepared. */
    private FinishActivity open(File file) {
        // Turns the probed length into rounded milliseconds, for example 2.0 s into 2000, so the
        // player reports the file's real length.
        int millis = (int) Math.round(MediaFiles.duration(file) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        FinishActivity activity = Robolectric.buildActivity(FinishActivity.class,
                new Intent().putExtra("FILE_PATH", file.getPath())).setup().get();
        // Runs the pending main-looper work so the player is prepared before any test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private AlertDialog rename(FinishActivity activity, String name) {
        // Opens the rename dialog, types the name and taps the positive button.
        activity.findViewById(R.id.rename_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Returned so callers can check whether the dialog stayed open and what error it shows.
        return dialog;
    }

    @Test
    public void showsTheOutputAndPlaysItToTheEnd() {
        FinishActivity activity = open(MediaFiles.tone(tmp.getRoot(), "result.wav", 440, 2));
        // The name keeps its extension.
        assertEquals("result.wav", activity.binding.nameView.getText().toString());
        // The title ends with a full-width bar and the length.
        assertTrue(activity.binding.titleView.getText().toString().endsWith("｜00:02"));
        // Shown as position/length.
        assertEquals("00:00/00:02", activity.binding.timeView.getText().toString());

        activity.binding.playButton.performClick();
        // The play button starts the player.
        assertTrue(activity.mediaPlayer.isPlaying());
        // At the end the screen is paused and rewound, not started over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s, past the 2 s end, playing is false and the seek bar is back at 0.
        assertFalse(activity.playing);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.binding.seekBar.getProgress());
    }

    @Test
    public void renameMovesTheFileOrKeepsItOnABadName() throws Exception {
        File wav = MediaFiles.tone(tmp.getRoot(), "result.wav", 440, 0.2);
        FinishActivity activity = open(wav);
        // A file that makes the name "taken" collide once the .wav extension is added.
        assertTrue(new File(tmp.getRoot(), "taken.wav").createNewFile());

        // A taken name keeps the dialog open and shows the in-use error.
        AlertDialog dialog = rename(activity, "taken");
        TextInputLayout input = dialog.findViewById(R.id.text_input);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_save_audio_name_is_already_use), input.getError().toString());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("a:b");
        // A colon is one of the forbidden characters.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The error message lists the forbidden characters.
        assertEquals(activity.getString(R.string.dialog_save_audio_name_special_char_error, "*\\/\":?<>|"),
                input.getError().toString());
        // After both refusals the original file is untouched.
        assertTrue(wav.exists());
        // The refused dialog is closed before a new rename is started.
        dialog.dismiss();

        File renamed = new File(tmp.getRoot(), "renamed.wav");
        // A valid name closes the dialog and moves the file. The old file is gone, and outputPath
        // and the name view follow the new path.
        assertFalse(rename(activity, "renamed").isShowing());
        assertTrue(renamed.exists());
        assertFalse(wav.exists());
        assertEquals(renamed.getPath(), activity.outputPath);
        assertEquals("renamed.wav", activity.binding.nameView.getText().toString());
    }

    @Test
    public void setsTheRingtoneOrAsksToWriteSettings() {
        File wav = MediaFiles.tone(tmp.getRoot(), "result.wav", 440, 0.2);
        // Serving the folder lets AppUtils.getMediaUri resolve the file, and the ringtone is
        // compared to that URI.
        Robolectric.setupContentProvider(FolderMediaStore.class, "media").serve(tmp.getRoot());
        FinishActivity activity = open(wav);
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);

        // With write-settings allowed, the ringtone button sets the ringtone at once.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.ringtone_button).performClick();
        assertEquals(AppUtils.getMediaUri(activity, wav.getPath()),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        // With write-settings refused, the alarm button first asks in an appcompat dialog, and its
        // positive button opens the settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.alarm_button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings screen opens for this package alone.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
        // The alarm is left unset.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void sharesOpensWithAndGoesHome() {
        File wav = MediaFiles.tone(tmp.getRoot(), "result.wav", 440, 0.2);
        FinishActivity activity = open(wav);
        // The expected content URI is the package name as authority, then "/root", then the file's
        // absolute path.
        Uri content = Uri.parse("content://" + activity.getPackageName() + "/root" + wav.getPath());

        activity.findViewById(R.id.share_button).performClick();
        // Share starts a chooser whose inner intent carries the URI as the first EXTRA_STREAM
        // item.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(content, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

        activity.findViewById(R.id.open_with_button).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        // Open-with wraps an intent that has the URI as its data.
        assertEquals(content, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        // The home menu item starts MainActivity and finishes this screen.
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_home, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
