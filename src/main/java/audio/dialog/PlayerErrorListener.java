/*
 * Serves as the error listener for both player dialogs. Actions 0 and 1 expect a MixPlayerDialog
 * and any other action a SinglePlayerDialog, so the dialog passed in must match its action.
 */
package audio.dialog;

import android.app.Dialog;
import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int action;
    public final Dialog dialog;

    public PlayerErrorListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int action = this.action;
        Dialog target = this.dialog;
        switch (action) {
            case 0:
                ((MixPlayerDialog) target).playing = false;
                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the player's completion listener.
                return false;
            case 1:
                ((MixPlayerDialog) target).playing = false;
                return false;
            default:
                ((SinglePlayerDialog) target).playing = false;
                return false;
        }
    }
}
