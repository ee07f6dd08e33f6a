/*
 * Handles three toolbar actions on the convert screen. Mode 0 goes back, mode 1 asks for a save
 * name, and any other value previews the audio in the currently selected format.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.ConvertActivity;

import app.inputcontent.ActionDispatcher;
import audio.dialog.SinglePlayerDialog;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final ConvertActivity activity;

    public ToolbarClickListener(ConvertActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ConvertActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Skips the save dialog when the activity is already finishing.
                if (!activity.isFinishing()) {
                    // The suggested name joins the converter label with the source name through
                    // buildFileName. The name the user enters is handled by ActionDispatcher.
                    AudioEditorBase.showSaveDialog(activity,
                            AudioEditorBase.buildFileName(activity.getString(R.string.file_name_converter_audio), activity.audio.name),
                            new ActionDispatcher(2, activity));
                }
                return;
            default:
                // Writes the chosen extension into the shared audio object before the preview. It
                // stays changed afterwards for any code that reads activity.audio.
                activity.audio.extension = activity.selectedExtension();
                SinglePlayerDialog dialog = new SinglePlayerDialog(activity, activity.audio);
                dialog.show();
        }
    }
}
