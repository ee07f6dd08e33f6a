package callbacks;

import android.widget.Toast;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MainActivity;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Result of the media permission request (kind 16, the only one built, for MainActivity). A grant needs nothing more: the
 * user taps the tile again. A denial says why the screen can't open.
 */
public final class PermissionCallback implements OnPermissionCallback {
    public final int kind;
    public final MainActivity activity;

    public PermissionCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
    }

    @Override
    public final void onDenied(List<String> permissions, boolean never) {
        Toast.makeText(this.activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }
}
