package filetype;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.dalreren.audioeidtbox.AudioEditorApplication;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.editor.AppUtils;

/**
 * Finds the device's audio files of some types in the media store.
 */
public final class FileTypes {
    private FileTypes() {
    }

    /**
     * The audios whose MIME type is one of mimeTypes or whose file name ends in one of extensions,
     * newest first. Rows are skipped as MediaLoader skips videos: an empty path, a file that is
     * missing, unreadable, hidden, a directory or empty, or no positive duration.
     */
    public static List findAudio(ArrayList<String> mimeTypes, ArrayList<String> extensions) {
        StringBuilder selection = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        for (String mimeType : mimeTypes) {
            selection.append(selection.length() == 0 ? "" : " OR ").append(MediaStore.Audio.Media.MIME_TYPE + "=?");
            args.add(mimeType);
        }
        for (String extension : extensions) {
            selection.append(selection.length() == 0 ? "" : " OR ").append(MediaStore.Audio.Media.DATA + " LIKE ?");
            args.add("%." + extension);
        }
        ArrayList<Audio> list = new ArrayList<>();
        try (Cursor cursor = AudioEditorApplication.getInstance().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                selection.toString(), args.toArray(new String[0]), MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                int duration = cursor.getInt(2);
                if (TextUtils.isEmpty(path) || duration <= 0) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists() || !file.canRead() || file.isDirectory() || file.isHidden() || file.length() <= 0L) {
                    continue;
                }
                Audio audio = new Audio();
                audio.path = path;
                audio.duration = duration;
                audio.name = cursor.getString(1);
                audio.fileName = file.getName();
                audio.extension = FileUtils.getFileExtension(path);
                audio.format = audio.extension.toUpperCase();
                list.add(audio);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return list;
    }
}
