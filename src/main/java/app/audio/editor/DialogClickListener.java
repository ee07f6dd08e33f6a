/*
 * Dialog button handler whose action depends on kind. Kind 0 asks for the media video and audio
 * read permissions for MainActivity, kind 1 records which choice was clicked, and any other kind
 * closes a TrimActivity. target must match the type for its kind, or the cast throws
 * ClassCastException.
 */
package app.audio.editor;

import android.content.DialogInterface;

import com.hjq.permissions.XXPermissions;
import com.dalreren.audioeidtbox.activity.MainActivity;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import callbacks.PermissionCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                XXPermissions.with(activity).permission("android.permission.READ_MEDIA_VIDEO").permission("android.permission.READ_MEDIA_AUDIO")
                        .request(new PermissionCallback(16, activity));
                break;
            case 1:
                ((int[]) target)[0] = which;
                break;
            default:
                TrimActivity trimActivity = (TrimActivity) target;
                trimActivity.finish();
                break;
        }
    }
}
