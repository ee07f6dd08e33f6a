/*
 * Turns several UI callbacks into app actions for many screens at once: the constructor's type
 * picks a branch, and owner is cast to whatever object that branch expects. onFileNameEntered
 * starts an export task for the chosen file name behind a non-cancelable progress dialog.
 * performDeferredAction either deletes selected audio files or opens the system write-settings
 * screen. handleCommitContent passes keyboard-inserted content to a view, and onMenuItemClick
 * leaves a finish screen. An instance must get an owner of the class its called method casts to,
 * or that cast throws ClassCastException.
 */
package app.inputcontent;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.ConvertActivity;
import com.dalreren.audioeidtbox.activity.FinishActivity;
import com.dalreren.audioeidtbox.activity.MainActivity;
import com.dalreren.audioeidtbox.activity.OutputFolderActivity;
import com.dalreren.audioeidtbox.activity.ReverseActivity;
import com.dalreren.audioeidtbox.activity.SpeedActivity;
import com.dalreren.audioeidtbox.activity.VideoToAudioActivity;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.AppUtils;
import app.audio.editor.AudioEditorBase;
import app.audio.editor.AudioListFragment;
import app.audio.editor.ExportResultCallback;
import app.audio.editor.FileNameCallback;
import app.audio.editor.RemoveDoneAudiosTask;

import audio.dialog.ProcessingDialog;

import dialog.DialogCallback;

import ffmpeg.MergeTask;
import ffmpeg.SpeedTask;

import viewsupport.ContentInfoBuilder;
import viewsupport.ContentInfoBuilderApi31;
import viewsupport.ContentInfoBuilderLegacy;
import viewsupport.ViewSupport;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionDispatcher implements FileNameCallback, Toolbar.OnMenuItemClickListener, DialogCallback {
    /**
     * Cast per method: to an activity in onFileNameEntered, to Context or AudioListFragment in
     * performDeferredAction, to View in handleCommitContent and to FinishActivity in
     * onMenuItemClick.
     */
    public final Object owner;
    /**
     * Read only by the two switch methods; handleCommitContent and onMenuItemClick ignore it.
     */
    public final int type;

    public ActionDispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onFileNameEntered(String fileName) {
        // Types 2, 5 and 6 pick convert, reverse and speed; every other value falls to the video
        // branch and casts owner to VideoToAudioActivity.
        switch (this.type) {
            default:
                VideoToAudioActivity videoActivity = (VideoToAudioActivity) this.owner;
                ProcessingDialog videoDialog = new ProcessingDialog(videoActivity);
                // The user can't dismiss the dialog; it is handed to ExportResultCallback together
                // with the output path.
                videoDialog.setCancelable(false);
                videoDialog.show();
                // Here the extension comes from the format picked in the activity, while the
                // reverse and speed branches reuse the source's own format lowercased, so an "MP3"
                // input gives an "mp3" output.
                String videoOutput = AudioEditorBase.uniqueOutputPath(10005, fileName, videoActivity.selectedFormat());
                MergeTask videoTask = new MergeTask(videoActivity.video.path, videoOutput, 3);
                videoTask.duration = videoActivity.video.duration;
                videoTask.callback = new ExportResultCallback(videoActivity, videoDialog, videoOutput, 22);
                videoTask.start();
                return;
            case 2:
                ConvertActivity convertActivity = (ConvertActivity) this.owner;
                ProcessingDialog convertDialog = new ProcessingDialog(convertActivity);
                convertDialog.setCancelable(false);
                convertDialog.show();
                String convertOutput = AudioEditorBase.uniqueOutputPath(10004, fileName, convertActivity.selectedFormat());
                MergeTask convertTask = new MergeTask(convertActivity.audio.path, convertOutput, 0);
                convertTask.duration = convertActivity.audio.duration;
                convertTask.callback = new ExportResultCallback(convertActivity, convertDialog, convertOutput, 13);
                convertTask.start();
                return;
            case 5:
                ReverseActivity reverseActivity = (ReverseActivity) this.owner;
                ProcessingDialog reverseDialog = new ProcessingDialog(reverseActivity);
                reverseDialog.setCancelable(false);
                reverseDialog.show();
                String reverseOutput = AudioEditorBase.uniqueOutputPath(10010, fileName, reverseActivity.audio.format.toLowerCase());
                MergeTask reverseTask = new MergeTask(reverseActivity.audio.path, reverseOutput, 2);
                reverseTask.duration = reverseActivity.audio.duration;
                reverseTask.callback = new ExportResultCallback(reverseActivity, reverseDialog, reverseOutput, 18);
                reverseTask.start();
                return;
            case 6:
                SpeedActivity speedActivity = (SpeedActivity) this.owner;
                ProcessingDialog speedDialog = new ProcessingDialog(speedActivity);
                speedDialog.setCancelable(false);
                speedDialog.show();
                String speedOutput = AudioEditorBase.uniqueOutputPath(10011, fileName, speedActivity.audio.format.toLowerCase());
                // Unlike the other branches, this task is launched through execute with an
                // explicit argument list built from the fields just set on it.
                SpeedTask speedTask = new SpeedTask(speedActivity.speed, speedActivity.audio.path, speedOutput);
                speedTask.duration = speedActivity.audio.duration;
                speedTask.callback = new ExportResultCallback(speedActivity, speedDialog, speedOutput, 19);
                // ffmpeg: change tempo, drop video and metadata
                speedTask.execute(new String[]{"-i", speedTask.inputPath, "-filter:a", "atempo=" + speedTask.speed, "-vn", "-map_metadata", "-1", speedTask.outputPath});
                return;
        }
    }

    @Override
    public final void performDeferredAction() {
        // Type 4 deletes files for an AudioListFragment; any other type treats owner as a Context
        // and opens the screen where the user may let this app modify system settings.
        switch (this.type) {
            default:
                Context context = (Context) this.owner;
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                return;
            case 4:
                AudioListFragment fragment = (AudioListFragment) this.owner;
                try {
                    // Below Android 11 the deletion runs on an IO thread in RemoveDoneAudiosTask
                    // and the method returns at once; from Android 11 on, the files go through a
                    // system delete request.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        ThreadUtils.executeByIo(new RemoveDoneAudiosTask(fragment));
                        return;
                    }
                    // All matching files go into one request, and the user's answer comes back to
                    // the fragment under request code 100009.
                    ContentResolver contentResolver = fragment.context.getContentResolver();
                    ArrayList<Uri> uris = new ArrayList<>();
                    // A position counts only if its Audio is still marked selected; each position
                    // must be a valid index into audioList, since an out-of-range one throws and
                    // ends in the failure toast.
                    Iterator positions = fragment.selectedPositions.iterator();
                    while (positions.hasNext()) {
                        int position = (Integer) positions.next();
                        ArrayList audios = fragment.audioList;
                        if (((Audio) audios.get(position)).selected) {
                            Uri uri = AppUtils.getMediaUri(fragment.context, ((Audio) audios.get(position)).path);
                            // Audios whose path yields no media URI are left out of the request
                            // without notice.
                            if (uri != null) {
                                uris.add(uri);
                            }
                        }
                    }
                    // Android 11+ requires the user to confirm deletion of media files
                    fragment.startIntentSenderForResult(MediaStore.createDeleteRequest(contentResolver, uris).getIntentSender(),
                            100009, null, 0, 0, 0, null);
                    return;
                } catch (Exception e) {
                    // Any exception thrown inside the try ends here with a short toast.
                    ToastUtils.showShort(R.string.delete_failed);
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Wraps content committed by an input method as a ContentInfoCompat for the owner view and
     * returns true only when the view consumes all of it; false lets CommitInputConnection fall
     * back to the wrapped connection.
     */
    public final boolean handleCommitContent(InputContentSource content, int flags, Bundle extras) {
        ContentInfoBuilder builder;
        View view = (View) this.owner;
        // flag 1: the IME grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // Read access is taken before the clip is built; if that fails the method returns
                // false without touching the view.
                content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) content.getRawInfo();
            // The caller's Bundle is copied rather than changed, and a new one is made when none
            // was given.
            if (extras == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(extras);
            }
            // The raw InputContentInfo rides in the extras under the androidx key so a receiver
            // can reach it; this only happens when read permission was granted.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        // Android 12 and later use the Api31 builder, older releases the legacy one; both get the
        // same clip, source, link URI and extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new ContentInfoBuilderApi31(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            builder = new ContentInfoBuilderLegacy(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(extras);
        // null means the view consumed all of the content
        if (ViewSupport.receiveContent(view, builder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        FinishActivity activity = (FinishActivity) this.owner;
        int itemId = menuItem.getItemId();
        // Both navigation items start the target screen and finish this one, so the finish screen
        // leaves the back stack.
        if (itemId == R.id.menu_output) {
            activity.startActivity(new Intent(activity, OutputFolderActivity.class));
            activity.finish();
            return true;
        } else if (itemId != R.id.menu_home) {
            return true;
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return true;
        }
    }
}
