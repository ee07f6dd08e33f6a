// Stand-in for the device's media store (the MediaProvider behind authority "media"); see the class comment.
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's media store: the system MediaProvider behind authority "media"
 * (MediaStore.Audio.Media and MediaStore.Video.Media), which a device has and Robolectric lacks.
 * It holds one audio and one video table in an in-memory SQLite database, filled by serve(folder)
 * from the files of that folder with the values a device's scanner computes: path, display name,
 * title (the title tag, else the name without extension), MIME type by extension, size, duration
 * (from ffprobe), dates (the file's modification time) and tags. Queries, inserts, updates and
 * deletes then run on those tables with the app's own projection, selection, arguments and order.
 * MediaStore.createDeleteRequest gets a PendingIntent that stands for the system's confirmation
 * screen; a test answers it as the user would, through the activity's result.
 * Register it in a test with
 * {@code Robolectric.setupContentProvider(FolderMediaStore.class, "media").serve(folder)}.
 */
public final class FolderMediaStore extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, duration INTEGER, date_added INTEGER,"
            + " date_modified INTEGER, artist TEXT, album TEXT, is_music INTEGER, is_ringtone INTEGER,"
            + " is_notification INTEGER, is_alarm INTEGER";
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(Map.entry("mp3", "audio/mpeg"),
            Map.entry("aac", "audio/aac"), Map.entry("m4a", "audio/mp4"), Map.entry("wav", "audio/x-wav"),
            Map.entry("amr", "audio/amr"), Map.entry("3gp", "audio/3gpp"), Map.entry("flac", "audio/flac"),
            Map.entry("ogg", "audio/ogg"), Map.entry("mp4", "audio/mp4"), Map.entry("mkv", "video/x-matroska"),
            Map.entry("webm", "video/webm"), Map.entry("avi", "video/avi"), Map.entry("mov", "video/quicktime"));
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE audio (" + COLUMNS + ")");
        database.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        return true;
    }

    /** Replaces both tables with the media files of folder; returns this for chaining. */
    public FolderMediaStore serve(File folder) {
        database.delete("audio", null, null);
        database.delete("video", null, null);
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile()) {
                scan(file);
            }
        }
        return this;
    }

    private void scan(File file) {
        String probe = ffprobe(file);
        if (probe == null || !probe.contains("codec_type=")) {
            return;
        }
        boolean video = false;
        String lastType = "";
        ContentValues values = new ContentValues();
        for (String line : probe.split("\n")) {
            int equals = line.indexOf('=');
            String key = equals < 0 ? line : line.substring(0, equals);
            String value = equals < 0 ? "" : line.substring(equals + 1).trim();
            if (key.equals("codec_type")) {
                lastType = value;
            } else if (key.equals("DISPOSITION:attached_pic") && lastType.equals("video") && value.equals("0")) {
                // A cover picture is a video stream too, but it does not make a video file.
                video = true;
            } else if (key.equals("duration") && !value.equals("N/A")) {
                values.put("duration", Math.round(Double.parseDouble(value) * 1000));
            } else if (key.equalsIgnoreCase("TAG:title") || key.equalsIgnoreCase("TAG:artist")
                    || key.equalsIgnoreCase("TAG:album")) {
                values.put(key.substring(4).toLowerCase(Locale.ROOT), value);
            }
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mimeType = MIME_TYPES.getOrDefault(extension, "audio/" + extension);
        if (video) {
            mimeType = "video/" + mimeType.substring(mimeType.indexOf('/') + 1);
        }
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        if (!values.containsKey("title")) {
            values.put("title", dot < 0 ? name : name.substring(0, dot));
        }
        values.put("mime_type", mimeType);
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("is_music", video ? 0 : 1);
        database.insert(video ? "video" : "audio", null, values);
    }

    private static String ffprobe(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,artist,album:stream=codec_type:stream_disposition=attached_pic",
                    "-of", "default=noprint_wrappers=1", file.getPath()).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? output : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** content://media/VOLUME/audio|video/media[/ID]: the table, and the row selection for an ID. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !segments.get(2).equals("media")
                || !(segments.get(1).equals("audio") || segments.get(1).equals("video"))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(1);
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id=" + Long.parseLong(uri.getLastPathSegment());
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        Intent confirm = new Intent(method).setPackage(getContext().getPackageName());
        Bundle response = new Bundle();
        response.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    @Override
    public String getType(Uri uri) {
        return (uri.getPathSegments().size() < 4 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table(uri), values, where(uri, selection), selectionArgs);
    }
}
