package app.audio.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.VideoSelectActivity;
import com.dalreren.audioeidtbox.activity.VideoToAudioActivity;
import com.dalreren.audioeidtbox.models.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * kind 0 opens the video in an external viewer. Any other kind opens VideoToAudioActivity, but
 * only when the video's file exists.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    /**
     * Zero selects the external viewer, and any other value selects conversion.
     */
    public final int kind;
    public final AudioAdapter adapter;
    public final int position;

    public VideoItemClickListener(AudioAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        AudioAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                // Here position indexes adapter.contextOrVideos, and the URI comes from the item's
                // path.
                intent.setDataAndType(Uri.parse(((Video) ((List) adapter.contextOrVideos).get(position)).path), "video/*");
                ((VideoSelectActivity) adapter.owner).startActivity(intent);
                break;
            default:
                VideoSelectActivity activity = (VideoSelectActivity) adapter.owner;
                // The existence check and the extra both index activity.videos, while kind 0
                // indexes adapter.contextOrVideos, so both lists must line up by position.
                boolean exists = com.blankj.utilcode.util.FileUtils.isFileExists(((Video) activity.videos.get(position)).path);
                ArrayList videos = activity.videos;
                if (exists) {
                    Intent convertIntent = new Intent(activity, VideoToAudioActivity.class);
                    // The whole Video is passed as the VIDEO extra, so it must be Serializable or
                    // this cast throws ClassCastException.
                    convertIntent.putExtra("VIDEO", (Serializable) videos.get(position));
                    activity.startActivity(convertIntent);
                } else {
                    // Otherwise the unable_open_file message is filled with the video's name.
                    com.blankj.utilcode.util.ToastUtils.showShort(String.format(activity.getString(R.string.unable_open_file),
                            ((Video) videos.get(position)).name));
                }
                break;
        }
    }
}
