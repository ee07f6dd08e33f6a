package app.inputcontent;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.Toolbar;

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

/**
 * One object serves several callback interfaces. `type` picks the branch, and `owner` must be the
 * class that branch casts to, or a ClassCastException is thrown.
 */
public final class ActionDispatcher implements FileNameCallback, Toolbar.OnMenuItemClickListener, DialogCallback {
    public final Object owner;
    public final int type;

    public ActionDispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * type 2 is ConvertActivity, 5 is ReverseActivity, 6 is SpeedActivity, and any other value is
     * VideoToAudioActivity. Each branch blocks on a dialog and writes to a fresh path in the
     * chosen folder.
     */
    @Override
    public final void onFileNameEntered(String path) {
        switch (this.type) {
            default:
                VideoToAudioActivity activity1 = (VideoToAudioActivity) this.owner;
                ProcessingDialog processingDialog = new ProcessingDialog(activity1);
                // The dialog is passed to the task callback along with the output path. It is made
                // non-cancelable so the back key cannot dismiss it while the task runs.
                processingDialog.setCancelable(false);
                processingDialog.show();
                String outputPath = AudioEditorBase.uniqueOutputPath(10005, path, activity1.selectedFormat());
                MergeTask task = new MergeTask(activity1.video.path, outputPath, 3);
                // A listed Video carries its length in ms in id, as the list rows read it.
                task.duration = activity1.video.id;
                task.callback = new ExportResultCallback(activity1, processingDialog, outputPath, 22);
                task.start();
                return;
            case 2:
                ConvertActivity activity2 = (ConvertActivity) this.owner;
                ProcessingDialog processingDialog2 = new ProcessingDialog(activity2);
                processingDialog2.setCancelable(false);
                processingDialog2.show();
                String outputPath2 = AudioEditorBase.uniqueOutputPath(10004, path, activity2.selectedFormat());
                MergeTask task2 = new MergeTask(activity2.audio.path, outputPath2, 0);
                task2.duration = activity2.audio.duration;
                task2.callback = new ExportResultCallback(activity2, processingDialog2, outputPath2, 13);
                task2.start();
                return;
            case 5:
                ReverseActivity activity4 = (ReverseActivity) this.owner;
                ProcessingDialog processingDialog4 = new ProcessingDialog(activity4);
                processingDialog4.setCancelable(false);
                processingDialog4.show();
                // Reverse keeps the source's own format, lowercased. Convert and video-to-audio
                // use the format the user selected.
                String outputPath3 = AudioEditorBase.uniqueOutputPath(10010, path, activity4.audio.format.toLowerCase());
                MergeTask task3 = new MergeTask(activity4.audio.path, outputPath3, 2);
                task3.duration = activity4.audio.duration;
                task3.callback = new ExportResultCallback(activity4, processingDialog4, outputPath3, 18);
                task3.start();
                return;
            case 6:
                SpeedActivity activity5 = (SpeedActivity) this.owner;
                ProcessingDialog processingDialog5 = new ProcessingDialog(activity5);
                processingDialog5.setCancelable(false);
                processingDialog5.show();
                String outputPath4 = AudioEditorBase.uniqueOutputPath(10011, path, activity5.audio.format.toLowerCase());
                // Unlike the other branches, this task is run through execute with an explicit
                // argument list rather than start().
                SpeedTask task4 = new SpeedTask(activity5.speed, activity5.audio.path, outputPath4);
                task4.duration = activity5.audio.duration;
                task4.callback = new ExportResultCallback(activity5, processingDialog5, outputPath4, 19);
                // ffmpeg: change tempo, drop video and metadata
                task4.execute(new String[]{"-i", task4.inputPath, "-filter:a", "atempo=" + task4.speed, "-vn", "-map_metadata", "-1", task4.outputPath});
                return;
        }
    }

    @Override
    public final void performDeferredAction() {
        switch (this.type) {
            default:
                Context context = (Context) this.owner;
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                return;
            case 4:
                AudioListFragment fragment = (AudioListFragment) this.owner;
                try {
                    // Below API 30, files are removed directly by a background task.
                    // MediaStore.createDeleteRequest exists only from API 30.
                    if (Build.VERSION.SDK_INT < 30) {
                        ThreadUtils.executeByIo(new RemoveDoneAudiosTask(fragment));
                        return;
                    }
                    ContentResolver contentResolver = fragment.context.getContentResolver();
                    ArrayList<Uri> arrayList2 = new ArrayList<>();
                    Iterator it = fragment.selectedPositions.iterator();
                    while (it.hasNext()) {
                        int position = (Integer) it.next();
                        ArrayList audios = fragment.audioList;
                        // A position is skipped if its audio is no longer selected. Audios whose
                        // URI lookup returns null are also left out of the request.
                        if (((Audio) audios.get(position)).selected) {
                            Uri uri = AppUtils.getMediaUri(fragment.context, ((Audio) audios.get(position)).artist);
                            if (uri != null) {
                                arrayList2.add(uri);
                            }
                        }
                    }
                    // Android 11+ requires the user to confirm deletion of media files
                    fragment.startIntentSenderForResult(MediaStore.createDeleteRequest(contentResolver, arrayList2).getIntentSender(),
                            100009, null, 0, 0, 0, null);
                    return;
                } catch (Exception e) {
                    ToastUtils.showShort(R.string.delete_failed);
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * `owner` must be a View. Returns true only when the view consumed all of the content. On
     * false, the caller falls back to the wrapped connection.
     */
    public final boolean handleCommitContent(InputContentSource inputContentInfo, int flags, Bundle bundle) {
        ContentInfoBuilder builder;
        View view = (View) this.owner;
        // flag 1: the IME grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the read grant the content cannot be opened, so the commit is refused.
                return false;
            }
            InputContentInfo info = (InputContentInfo) inputContentInfo.getRawInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The extras are copied so the caller's bundle is not modified when the info is
                // added.
                bundle = new Bundle(bundle);
            }
            // The raw platform info travels in the extras under this key, so the receiver can
            // reach it.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoBuilderApi31(clipData, 2);
        } else {
            builder = new ContentInfoBuilderLegacy(clipData, 2);
        }
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(bundle);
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
