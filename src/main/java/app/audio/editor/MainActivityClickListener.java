/*
 * Click handler for MainActivity buttons, chosen by kind. Kind 0 launches the picker, kind 1 opens
 * OutputFolderActivity, and any other kind opens SettingsActivity. The folder screen opens only
 * after both media permissions have been granted.
 */
package app.audio.editor;

import android.content.Intent;
import android.view.View;

import com.hjq.permissions.XXPermissions;
import com.dalreren.audioeidtbox.activity.MainActivity;
import com.dalreren.audioeidtbox.activity.OutputFolderActivity;
import com.dalreren.audioeidtbox.activity.SettingsActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.launchPicker(10002);
                return;
            case 1:
                // Both permissions must be granted. If either is missing, the activity's
                // permission request runs instead and the folder screen does not open on this
                // click.
                if (XXPermissions.isGranted(activity, "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_AUDIO")) {
                    Intent intent = new Intent(activity, OutputFolderActivity.class);
                    activity.startActivity(intent);
                } else
                    activity.requestMediaPermissions();
                return;
            // Every kind other than 0 and 1 ends up here.
            default:
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
        }
    }
}
