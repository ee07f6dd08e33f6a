/*
 * Handles the tag screen's buttons: 0 goes back, 1 opens the save dialog, and any other value
 * opens an image picker. Saving is skipped while the activity is finishing; otherwise the save
 * dialog gets a ResultHandler that carries a new ProcessingDialog. The picked image comes back to
 * TagActivity's activity result under request code 10001.
 */
package app.audio.editor;

import android.content.Intent;
import android.view.View;

import audio.dialog.ProcessingDialog;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.TagActivity;

public final class TagClickListener implements View.OnClickListener {
    public final int action;
    public final TagActivity activity;

    public TagClickListener(TagActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TagActivity tagActivity = this.activity;
        switch (action) {
            case 0:
                tagActivity.onBackPressed();
                return;
            case 1:
                if (!tagActivity.isFinishing()) {
                    // The processing dialog is only constructed here, not shown; it is passed on
                    // to the ResultHandler.
                    ProcessingDialog processingDialog = new ProcessingDialog(tagActivity);
                    String name = tagActivity.audio.name;
                    // Nothing is saved while the activity is finishing. The name combines
                    // file_name_tag_audio with the audio's name.
                    AudioEditorBase.showSaveDialog(tagActivity, AudioEditorBase.buildFileName(tagActivity.getString(R.string.file_name_tag_audio), name), new ResultHandler(tagActivity, processingDialog, 2));
                    return;
                }
                return;
            default:
                // Pick a cover image from the gallery
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setType("image/*");
                // The request code lets the activity tell this result apart from others it
                // receives.
                tagActivity.startActivityForResult(intent, 10001);
                return;
        }
    }
}
