/*
 * Button handler for VideoToAudioActivity, chosen by kind. Kind 0 goes back, kind 1 opens the save
 * dialog with a default file name, and any other kind previews the video's audio in a
 * SinglePlayerDialog.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.VideoToAudioActivity;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.models.Video;
import app.inputcontent.ActionDispatcher;
import audio.dialog.SinglePlayerDialog;

public final class VideoToAudioClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoToAudioActivity activity;

    public VideoToAudioClickListener(VideoToAudioActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoToAudioActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // This is skipped while the activity is finishing, so no dialog opens on a screen
                // that is closing.
                if (!activity.isFinishing()) {
                    // buildFileName joins the file_name_video_to_audio string with the video's
                    // name. The resulting name and an ActionDispatcher built with 7 and the
                    // activity are handed to showSaveDialog.
                    String fileName = AudioEditorBase.buildFileName(activity.getString(R.string.file_name_video_to_audio), activity.video.name);
                    AudioEditorBase.showSaveDialog(activity, fileName, new ActionDispatcher(7, activity));
                }
                return;
            default:
                // Builds a temporary Audio for the player from the video's name, path and duration,
                // with the extension from defaultExtension.
                Audio audio = new Audio();
                Video video = activity.video;
                audio.name = video.name;
                audio.path = video.path;
                audio.duration = video.duration;
                // The extension comes from the activity's defaultExtension, not from the video's
                // path.
                String extension = activity.defaultExtension();
                audio.extension = extension;
                new SinglePlayerDialog(activity, audio).show();
        }
    }
}
