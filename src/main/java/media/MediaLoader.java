/*
 * Fills two roles, and the type field decides the branch in both. As a TaskDefinition it loads
 * media lists in the background. Types 0, 1 and 2 ask FileTypes.findAudio for audio with narrower
 * sets of MIME types and extensions, and any other type queries MediaStore for video files, newest
 * first. Built from an MP4 box header and buffer, it instead lets parse read or move dataBuffer:
 * it looks for a marker, checks a flag byte or skips fixed byte counts. The header constructor
 * reads type from the buffer itself, while the three-argument one takes type and the buffer
 * directly.
 */
package media;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalreren.audioeidtbox.AudioEditorApplication;
import com.dalreren.audioeidtbox.models.Video;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.generic.Utils;
import org.jaudiotagger.audio.mp4.atom.Mp4BoxHeader;

import app.audio.editor.AppUtils;

import filetype.FileTypes;

public final class MediaLoader extends TaskDefinition {

    public final int type;
    // The second role, a jaudiotagger MP4 box: its header and the data that parse reads.
    public Mp4BoxHeader header;
    public ByteBuffer dataBuffer;

    public MediaLoader(int type) {
        super();
        this.type = type;
    }

    @Override
    public ArrayList doInBackground(Object[] params) {
        // Every branch delegates to loadItems, and the cast throws ClassCastException if findAudio
        // returns a List that is not an ArrayList.
        switch (type) {
            case 0: {
                return (ArrayList) loadItems();
            }
            case 1: {
                return (ArrayList) loadItems();
            }
            case 2: {
                return (ArrayList) loadItems();
            }
            default: {
                return (ArrayList) loadItems();
            }
        }
    }

    public List loadItems() {
        switch (type) {
            case 0: {
                // Type 0 is the broadest audio query, with seven MIME types and seven extensions.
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
                // Type 1 keeps only the first four formats of type 0.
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
                // Type 2 narrows the audio query to a single format.
                ArrayList mimeTypes = new ArrayList<>();
                mimeTypes.add("audio/mpeg");
                ArrayList extensions = new ArrayList<>();
                extensions.add("mp3");
                return FileTypes.findAudio(mimeTypes, extensions);
            }
            default: {
                ArrayList videos = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // No selection is given, so every video row is read, with newest additions
                    // first.
                    cursor = AudioEditorApplication.getInstance().getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{"_id", "title", "_size", "duration", "_data"}, null, null,
                                    "date_added DESC");
                    // A null cursor or an empty result gives an empty list, not null.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            // Rows without a file path are skipped before any file check.
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists() && file.canRead() && !file.isDirectory()
                                        && !file.isHidden() && file.length() > 0L) {
                                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                                    // Rows with zero or negative duration or size are skipped even
                                    // when the file on disk exists.
                                    if (duration > 0 && cursor.getLong(cursor.getColumnIndex("_size")) > 0L) {
                                        Video video = new Video();
                                        video.duration = duration;
                                        video.name = cursor.getString(cursor.getColumnIndex("title"));
                                        video.path = path;
                                        videos.add(video);
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any exception stops the scan, and the videos gathered so far are still
                    // returned; the finally block closes the cursor on both paths.
                    AppUtils.logError(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return videos;
            }
        }
    }

    /**
     * Each case reads from or moves dataBuffer. Case 0 leaves it positioned at a match or at the end.
     */
    public void parse() throws CannotReadException {
        switch (type) {
            case 0:
                // scan forward for the "esds" marker and step back to the start of its box
                while (this.dataBuffer.hasRemaining()) {
                    // Each pass reads one byte and moves on unless it is the first marker byte
                    // with at least three bytes still after it.
                    if (this.dataBuffer.get() != 101 || this.dataBuffer.remaining() < 3) {
                        continue;
                    }
                    ByteBuffer buffer = this.dataBuffer.slice();
                    // & does not short-circuit, so all three bytes are always read from the slice;
                    // an "e" with fewer than three bytes after it is skipped above. The slice has
                    // its own position, so these reads leave dataBuffer where it was.
                    int matches = (buffer.get() == 115 ? 1 : 0) & (buffer.get() == 100 ? 1 : 0);
                    if (((buffer.get() == 115 ? 1 : 0) & matches) != 0) {
                        ByteBuffer data = this.dataBuffer;
                        ((Buffer) data).position(data.position() - 1 - 4);
                        break;
                    }
                }
                return;
            case 1: {
                byte[] bytes = new byte[4];
                // Reads four bytes and moves the position by four, throwing
                // BufferUnderflowException when fewer remain; only the first byte is checked.
                this.dataBuffer.get(bytes);
                if (bytes[0] != 0) {
                    throw new CannotReadException("Expect data in meta box to be null");
                }
                return;
            }
            case 2: {
                ByteBuffer data = this.dataBuffer;
                ((Buffer) data).position(data.position() + 28);
                return;
            }
            default: {
                ByteBuffer data = this.dataBuffer;
                ((Buffer) data).position(data.position() + 1 + 3 + 4);
                return;
            }
        }
    }

    /**
     * Reads the buffer only at absolute offsets, so its position is left unchanged, and dataBuffer
     * is not assigned here.
     */
    public MediaLoader(Mp4BoxHeader header, ByteBuffer buffer) {
        this.header = header;
        // The first byte picks the layout: when it is 1, type comes from bytes 20 to 23, and
        // otherwise from bytes 12 to 15, each read big-endian and cast to int.
        if (buffer.get(0) == 1) {
            type = (int) Utils.getLongBE(buffer, 20, 23);
            Utils.getLongBE(buffer, 24, 31);
        } else {
            type = (int) Utils.getLongBE(buffer, 12, 15);
            Utils.getLongBE(buffer, 16, 19);
        }
    }

    /**
     * parse reads dataBuffer, so it needs the buffer set here.
     */
    public MediaLoader(Mp4BoxHeader header, ByteBuffer buffer, int type) {
        super();
        this.type = type;
        this.header = header;
        this.dataBuffer = buffer;
    }
}
