package app.audio.editor;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.Locale;

import com.dalreren.audioeidtbox.AudioEditorApplication;

public abstract class AppUtils {

    /** The app-wide preferences that every screen reads and writes its flags in. */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AudioEditorApplication.getInstance());
    }

    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static void applyCenterGravity(LayerDrawable layerDrawable) {
        // Index 1 is the drawable's second layer.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void applyLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Sizes that same second layer, so the drawable needs at least two layers.
        layerDrawable.setLayerSize(1, width, height);
    }

    /** Folder names by feature code 10002..10014, in code order. */
    private static final String[] OUTPUT_FOLDERS = {"Trim", "Merge", "Convert", "VideoToAudio", "Mix",
            "Compress", "Tag", "Split", "Reverse", "Speed", "Remove", "Mute", "Volume"};

    /**
     * The output folder of a feature code, created when missing. An empty result means the folder
     * can't be had, which every caller treats as a failed save.
     */
    public static String getOutputFolder(int featureCode) {
        int index = featureCode - 10002;
        if (index < 0 || index >= OUTPUT_FOLDERS.length) {
            return "";
        }
        File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File folder = new File(new File(base, "AudioEditor"), OUTPUT_FOLDERS[index]);
        return folder.isDirectory() || folder.mkdirs() ? folder.getAbsolutePath() : "";
    }

    /** The media store Uri of the audio file at path, or null when the store has no row for it. */
    public static Uri getMediaUri(Context context, String path) {
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(table,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        }
        return null;
    }

    /** Milliseconds as mm:ss, with the hours in front past an hour. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as mm:ss.t, the tenths of a second that the trim markers move by. */
    public static String formatTimeTenths(long millis) {
        return formatTime(millis) + "." + (millis % 1000) / 100;
    }

    /** Seconds as the platform's elapsed-time text. */
    public static String formatSeconds(Context context, long seconds) {
        return DateUtils.formatElapsedTime(seconds);
    }

    /** Logs an exception that the caller recovers from. */
    public static void logError(Throwable e) {
        Log.e("AudioEditor", "caught", e);
    }

    /** True when the app may not write system settings yet, so a ringtone can't be set. */
    public static boolean needsWriteSettings(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context);
    }

    /**
     * Sets the file at path as the default sound of a RingtoneManager type (1 ringtone,
     * 2 notification, 4 alarm). Returns false when that fails.
     */
    public static boolean setRingtone(Context context, int type, String path) {
        try {
            Uri uri = getMediaUri(context, path);
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                values.put(MediaStore.MediaColumns.TITLE, new File(path).getName());
                values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
                values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (uri == null) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            return true;
        } catch (Exception e) {
            logError(e);
            return false;
        }
    }

    /** Explains why writing system settings is needed; confirming opens the system page for it. */
    public static void requestWriteSettings(Context context) {
        dialog.DialogConfig config = new dialog.DialogConfig(context);
        config.title = context.getString(com.dalreren.audioeidtbox.R.string.write_settings_request);
        config.positiveText = context.getText(android.R.string.ok);
        config.negativeText = context.getText(android.R.string.cancel);
        config.listener = new app.inputcontent.ActionDispatcher(0, context);
        new dialog.MaterialDialog(config).show();
    }
}
