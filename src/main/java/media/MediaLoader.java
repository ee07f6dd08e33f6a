package media;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.j0_2;

import com.dalreren.audioeidtbox.AudioEditorApplication;
import com.dalreren.audioeidtbox.models.Video;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.exceptions.CannotReadException;

import bytes.BufferBits;

import filetype.FileTypes;

import mp4.Box;

public final class MediaLoader extends j0_2 {

    public final int type;

    public MediaLoader(int type) {
        super();
        this.type = type;
    }

    @Override
    public ArrayList e(Object[] params) {
        switch (type) {
            case 0: {
                Void[] voids = (Void[]) params;
                return (ArrayList) loadItems();
            }
            case 1: {
                Void[] voids = (Void[]) params;
                return (ArrayList) loadItems();
            }
            case 2: {
                Void[] voids = (Void[]) params;
                return (ArrayList) loadItems();
            }
            default: {
                Void[] voids = (Void[]) params;
                return (ArrayList) loadItems();
            }
        }
    }

    /**
     * Types 0, 1 and 2 search audio with seven, four and one MIME type and extension each. Any
     * other type lists videos instead.
     */
    public List loadItems() {
        switch (type) {
            case 0: {
                ArrayList mimeTypes = new ArrayList<>();
                mimeTypes.add("audio/mpeg");
                mimeTypes.add("audio/aac");
                mimeTypes.add("audio/mp4");
                mimeTypes.add("audio/x-wav");
                mimeTypes.add("audio/amr");
                mimeTypes.add("audio/3gpp");
                mimeTypes.add("audio/flac");
                ArrayList extensions = new ArrayList<>();
                extensions.add("mp3");
                extensions.add("aac");
                extensions.add("m4a");
                extensions.add("wav");
                extensions.add("amr");
                extensions.add("3gp");
                extensions.add("flac");
                return FileTypes.findAudio(mimeTypes, extensions);
            }
            case 1: {
                ArrayList mimeTypes = new ArrayList<>();
                mimeTypes.add("audio/mpeg");
                mimeTypes.add("audio/aac");
                mimeTypes.add("audio/mp4");
                mimeTypes.add("audio/x-wav");
                ArrayList extensions = new ArrayList<>();
                extensions.add("mp3");
                extensions.add("aac");
                extensions.add("m4a");
                extensions.add("wav");
                return FileTypes.findAudio(mimeTypes, extensions);
            }
            case 2: {
                ArrayList mimeTypes = new ArrayList<>();
                mimeTypes.add("audio/mpeg");
                ArrayList extensions = new ArrayList<>();
                extensions.add("mp3");
                return FileTypes.findAudio(mimeTypes, extensions);
            }
            // Videos come newest first by date added. A missing column makes getColumnIndex return
            // -1 and the read throw. The outer catch then ends the scan and returns the videos
            // found so far. The cursor is always closed.
            default: {
                ArrayList list = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = AudioEditorApplication.getInstance().getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{"_id", "title", "_size", "duration", "_data"}, null, null,
                                    "date_added DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists() && file.canRead() && !file.isDirectory()
                                        && !file.isHidden() && file.length() > 0L) {
                                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                                    // Rows without a positive duration and size are skipped. So
                                    // are empty paths and paths to unreadable, hidden, empty or
                                    // directory entries.
                                    if (duration > 0 && cursor.getLong(cursor.getColumnIndex("_size")) > 0L) {
                                        Video video = new Video();
                                        video.id = cursor.getString(cursor.getColumnIndex("_id"));
                                        video.title = cursor.getString(cursor.getColumnIndex("title"));
                                        video.duration = duration;
                                        try {
                                            path.substring(path.lastIndexOf('.') + 1).toUpperCase();
                                        } catch (Exception e) {
                                            com.google.android.material.slider.b_2.l(e);
                                        }
                                        video.path = path;
                                        list.add(video);
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    com.google.android.material.slider.b_2.l(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return list;
            }
        }
    }

    /**
     * Each case reads from or moves this.b. Case 0 leaves it positioned at a match or at the end.
     */
    public void parse() throws CannotReadException {
        switch (type) {
            case 0:
                // scan forward for the "esds" marker and step back to the start of its box
                while (((ByteBuffer) this.b).hasRemaining()) {
                    if (((ByteBuffer) this.b).get() != 101) {
                        continue;
                    }
                    ByteBuffer buffer = ((ByteBuffer) this.b).slice();
                    // & does not short-circuit, so all three bytes are always read from the slice.
                    // With fewer than three bytes left, get throws BufferUnderflowException. The
                    // slice has its own position, so these reads leave this.b where it was.
                    int matches = (buffer.get() == 115 ? 1 : 0) & (buffer.get() == 100 ? 1 : 0);
                    if (((buffer.get() == 115 ? 1 : 0) & matches) != 0) {
                        ByteBuffer data = (ByteBuffer) this.b;
                        ((Buffer) data).position(data.position() - 1 - 4);
                        break;
                    }
                }
                return;
            case 1: {
                // Reads four bytes but checks only the first, which must be zero.
                byte[] bytes = new byte[4];
                ((ByteBuffer) this.b).get(bytes);
                if (bytes[0] != 0) {
                    throw new CannotReadException("Expect data in meta box to be null");
                }
                return;
            }
            case 2: {
                ByteBuffer data = (ByteBuffer) this.b;
                ((Buffer) data).position(data.position() + 28);
                return;
            }
            default: {
                ByteBuffer data = (ByteBuffer) this.b;
                ((Buffer) data).position(data.position() + 1 + 3 + 4);
                return;
            }
        }
    }

    public MediaLoader(Box box, ByteBuffer buffer) {
        this.a = box;
        // The first byte chooses where the type is read: 20 to 23 when it is 1, otherwise 12 to
        // 15. The second read in each branch is discarded.
        if (buffer.get(0) == 1) {
            type = (int) BufferBits.readLong(buffer, 20, 23);
            BufferBits.readLong(buffer, 24, 31);
        } else {
            type = (int) BufferBits.readLong(buffer, 12, 15);
            BufferBits.readLong(buffer, 16, 19);
        }
    }

    /**
     * parse reads this.b, so it needs the buffer set here.
     */
    public MediaLoader(Box box, ByteBuffer buffer, int type) {
        super();
        this.type = type;
        this.a = box;
        this.b = buffer;
    }
}
