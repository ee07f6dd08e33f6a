package com.dalreren.audioeidtbox.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import java.io.File;
import java.io.Serializable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ffmpeg.TaskRun;
import media.MediaLoader;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

/** Opens the editor screens as the picker does and drives their save dialogs. */
final class EditorScreens {
    private EditorScreens() {
    }

    /** The Audio that the picker lists for file, served from its folder by the media store stand-in. */
    static Audio picked(File file) {
        Robolectric.setupContentProvider(FolderMediaStore.class, "media").serve(file.getParentFile());
        for (Object audio : new MediaLoader(0).loadItems()) {
            if (((Audio) audio).path.equals(file.getPath())) {
                return (Audio) audio;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    static <T extends Activity> T open(Class<T> screen, String key, Serializable item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, item);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps save, which shows the file-name dialog, and returns that dialog. */
    static AlertDialog tapSave(Activity screen) {
        screen.findViewById(R.id.save_button).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Saves under name, waits for the job and returns the path the result screen opened with. */
    static File save(Activity screen, String name) throws InterruptedException {
        AlertDialog nameDialog = tapSave(screen);
        ((CustomTextInputLayout) nameDialog.findViewById(R.id.text_input)).getEditText().setText(name);
        nameDialog.findViewById(R.id.btn_ok).performClick();
        TaskRun.awaitDismiss(ShadowDialog.getLatestDialog());
        Intent result = shadowOf(screen).getNextStartedActivity();
        return new File(result.getStringExtra("FILE_PATH"));
    }

    /** ffmpeg's mean volume in dB of seconds start to start+length of file after filter. */
    static double meanVolume(File file, double start, double length, String filter) {
        String out = MediaFiles.run("ffmpeg", "-ss", String.valueOf(start), "-t", String.valueOf(length), "-i",
                file.getPath(), "-af", filter + "volumedetect", "-f", "null", "-");
        String value = out.substring(out.indexOf("mean_volume:") + 12);
        return Double.parseDouble(value.substring(0, value.indexOf("dB")).trim());
    }
}
