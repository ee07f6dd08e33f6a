/*
 * Reads key=value tag lines from a file and fills a TagActivity's edit fields with the values,
 * then loads the cover of the activity's audio. The two fields are typed Object because a second
 * constructor stores a ListSource and a list in them. loadTagFromFile and dismissProgress cast the
 * fields to the types the first constructor stores. The progress dialog is closed whether reading
 * succeeds or fails.
 */
package app.audio.editor;

import android.text.TextUtils;
import android.widget.EditText;

import com.dalreren.audioeidtbox.activity.TagActivity;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.AudioTag;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import listeners.ProgressListener;
import sources.ListSource;
import tasks.TaskCallback;

public final class TagLoadTask implements TaskCallback, ProgressListener{
    public Object activity;
    public Object filePath;

    public TagLoadTask(TagActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }


    @Override
    public void onStart() {

    }

    /**
     * Reports false only when the stored activity, or with the second constructor the list, is
     * null.
     */
    public boolean hasActivity() {
        return activity != null;
    }

    /**
     * Progress details are ignored; the screen is updated only once the whole tag file has been
     * read.
     */
    @Override
    public void onProgress(String detail) {

    }

    @Override
    public void loadTagFromFile() {

        TagActivity tagActivity = (TagActivity) activity;
        String path = (String) filePath;

        try (FileInputStream fis = new FileInputStream(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

            // Each line of the tag file has the form key=value
            AudioTag tag = new AudioTag();
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line) || !line.contains("=")) {
                    continue;
                }
                // split drops trailing empty parts, so "title=" gives one part and is skipped. A
                // value that itself contains "=" gives three parts and is skipped as well.
                String[] parts = line.split("=");
                if (parts.length != 2) {
                    continue;
                }
                String key = parts[0];
                String value = parts[1];
                // Unknown keys are ignored, and a key that appears twice keeps its last value.
                if ("title".equals(key)) {
                    tag.title = value;
                } else if ("artist".equals(key)) {
                    tag.artist = value;
                } else if ("album".equals(key)) {
                    tag.album = value;
                } else if ("composer".equals(key)) {
                    tag.composer = value;
                } else if ("year".equals(key)) {
                    tag.year = value;
                } else if ("disc".equals(key)) {
                    tag.disc = value;
                } else if ("track".equals(key)) {
                    tag.track = value;
                }
            }

            // The dialog is closed here before the fields are filled, and again in finally so that
            // a read failure also closes it.
            tagActivity.progressDialog.dismiss();
            EditText editText = tagActivity.binding.titleEdit;

            editText.setText(tag.title);

            // The cursor is placed at the end of the title, so typing adds to the existing text.
            editText.setSelection(editText.getText().length());

            tagActivity.binding.artistEdit.setText(tag.artist);
            tagActivity.binding.albumEdit.setText(tag.album);
            tagActivity.binding.composerEdit.setText(tag.composer);

            // number turns "07" into "7" and "3/12" into "3"; any other value is shown as it is.
            if (!TextUtils.isEmpty(tag.year)) {
                tagActivity.binding.yearEdit.setText(number(tag.year));
            }

            if (!TextUtils.isEmpty(tag.disc)) {
                tagActivity.binding.discEdit.setText(number(tag.disc));
            }
            if (!TextUtils.isEmpty(tag.track)) {
                tagActivity.binding.trackEdit.setText(number(tag.track));
            }

            // The cover is loaded from the activity's audio path, not from the tag file read
            // above.
            com.bumptech.glide.Glide.with(tagActivity).load(new AudioCover(tagActivity.audio.path)).into(tagActivity.binding.coverView);
        } catch (Exception e) {
            AppUtils.logError(e);
        }finally {
            tagActivity.progressDialog.dismiss();
        }
    }



    /** The whole number before any "/", such as a track given over the total; else the value. */
    private static String number(String value) {
        try {
            // Only the part before the first "/" is parsed, so " 5/10" gives "5". Inputs such as
            // "/5", or a number beyond int range, throw, and the value is returned unchanged.
            return String.valueOf(Integer.valueOf(value.split("/")[0].trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    @Override
    public void dismissProgress() {
        ((TagActivity) activity).progressDialog.dismiss();
    }

    /**
     * Stores the source in filePath and the list in activity, so hasActivity then reports whether
     * the list is non-null.
     */
    public TagLoadTask(ListSource source, ArrayList items) {
        this.filePath = source;
        this.activity = items;
    }

}
