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
        File file = new File(this.directory);
        if (file.exists()) {
            File[] files = file.listFiles();


            if (files != null && files.length != 0) {
                ArrayList list = new ArrayList();
                int i = 0;

                while(true) {
                    try {
                        if (i < files.length) {
                            File file1;
                            file1 = files[i];

                            // Only readable, visible, non-empty regular files are kept.
                            if (file1.exists() && file1.canRead() && !file1.isDirectory() && !file1.isHidden() && file1.length() > 00) {
                                Audio audio = new Audio();

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(file1.getAbsolutePath());
                                    // A file without a duration makes parseInt throw. The catch
                                    // below logs it and the loop moves on to the next file.
                                    audio.duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                } finally {
                                    retriever.release();
                                }

                                audio.fileName = file1.getName();
                                audio.title = FileUtils.getFileExtension(file1.getPath());
                                file1.length();
                                audio.path = file1.getAbsolutePath();
                                // The lists and editors read the duration from id, the path from
                                // artist and the shown name from album.
                                audio.id = audio.duration;
                                audio.artist = audio.path;
                                audio.album = audio.name = FileUtils.getFileNameNoExtension(file1);
                                audio.extension = audio.title;
                                audio.format = audio.extension.toUpperCase();
                                list.add(audio);
                            }
                        } else {
                            // Reverses the order returned by listFiles, which the platform does
                            // not guarantee.
                            Collections.reverse(list);
                            return list;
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
