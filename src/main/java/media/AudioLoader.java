/*
 * Scans the top level of one directory for audio files and returns them as a list of Audio records
 * in reverse listing order. Each visible, readable, non-empty regular file is opened with
 * MediaMetadataRetriever to read its duration, and its name, path and extension are copied across.
 * A file whose metadata cannot be read is logged and skipped, and the scan goes on. The result is
 * null when the directory is missing or lists no entries.
 */
package media;

import android.media.MediaMetadataRetriever;

import com.blankj.utilcode.util.FileUtils;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class AudioLoader extends TaskDefinition {
    public final String directory;
    public AudioLoader(String directory) {
        super();
        this.directory = directory;
    }

    @Override
    public ArrayList doInBackground(Object[] params) {
        File folder = new File(this.directory);
        if (folder.exists()) {
            // listFiles gives null when the path is not a directory or cannot be read, and that
            // case falls to the null return below.
            File[] files = folder.listFiles();


            if (files != null && files.length != 0) {
                ArrayList audios = new ArrayList();
                int i = 0;

                // The loop ends only through the return when i reaches the array length, and the
                // catch moves on to the next index.
                while(true) {
                    try {
                        if (i < files.length) {
                            File entry;
                            entry = files[i];

                            if (entry.exists() && entry.canRead() && !entry.isDirectory() && !entry.isHidden() && entry.length() > 0) {
                                Audio audio = new Audio();

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(entry.getAbsolutePath());
                                    // A file without a duration entry makes parseInt throw before
                                    // the record is added, so the file is left out of the list.
                                    audio.duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                } finally {
                                    // The retriever is released even when setDataSource or parsing
                                    // throws.
                                    retriever.release();
                                }

                                audio.fileName = entry.getName();
                                audio.extension = FileUtils.getFileExtension(entry.getPath());
                                audio.path = entry.getAbsolutePath();
                                audio.name = FileUtils.getFileNameNoExtension(entry);
                                // For example, "song.mp3" gives extension "mp3", format "MP3" and
                                // name "song".
                                audio.format = audio.extension.toUpperCase();
                                audios.add(audio);
                            }
                        } else {
                            // The reversal is applied to listFiles order, which File does not
                            // promise to be sorted.
                            Collections.reverse(audios);
                            return audios;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ++i;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
