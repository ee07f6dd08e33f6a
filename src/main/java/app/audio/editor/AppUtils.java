package app.audio.editor;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;

import androidx.preference.PreferenceManager;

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
        // Index 1 is the drawable's second layer, and 17 equals Gravity.CENTER.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void applyLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Sizes that same second layer, so the drawable needs at least two layers.
        layerDrawable.setLayerSize(1, width, height);
    }
}
