/*
 * Shows a details dialog for one audio item passed in the fragment arguments under the key
 * "AUDIO". onCreateDialog inflates a layout of seven text rows and wraps it in a MaterialDialog
 * built from a DialogConfig. It first fills every row with "-", then overwrites rows with values
 * from the file on disk and from the audio header read by jaudiotagger. formatDetailRow builds
 * each row as a bold label followed by the value. When the header cannot be read, the track length
 * falls back to the duration stored on the audio object.
 */
package audio.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import app.audio.editor.AppUtils;

import dialog.DialogConfig;
import dialog.MaterialDialog;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;

public class FileDetailsDialogFragment extends DialogFragment {
    /**
     * Builds HTML from the localized label and the value, so the label shows bold with a colon and
     * the value plain. Example: label "Size" and value "3 MB" give "<b>Size: </b>3 MB".
     */
    public static Spanned formatDetailRow(FragmentActivity activity, int stringResourceId, String value) {
        return Html.fromHtml("<b>" + activity.getResources().getString(stringResourceId) + ": </b>" + value);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // getSerializable returns null when the key is absent. A null audio leaves every row at
        // "-", and the dialog still opens.
        Audio audio = (Audio) requireArguments().getSerializable("AUDIO");
        DialogConfig config = new DialogConfig(activity);
        // The view is inflated with no parent, so the check below detaches it only if it already
        // sits in a ViewGroup.
        View detailsView = LayoutInflater.from(activity).inflate(R.layout.dialog_file_details, null);
        // The custom view is used only while the config has no positive text. Otherwise the method
        // skips to the throw at the end.
        if (config.positiveText == null) {
            if (!(detailsView.getParent() == null || !(detailsView.getParent() instanceof ViewGroup))) {
                ((ViewGroup) detailsView.getParent()).removeView(detailsView);
            }
            config.customView = detailsView;
            config.autoDismiss = true;
            config.title = activity.getResources().getString(R.string.label_details);
            // The dialog's only button is a negative one with the platform's OK text, and
            // autoDismiss lets it close the dialog.
            config.negativeText = activity.getText(android.R.string.ok);
            MaterialDialog materialDialog = new MaterialDialog(config);
            View view = materialDialog.config.customView;
            TextView nameView = view.findViewById(R.id.file_name);
            TextView pathView = view.findViewById(R.id.file_path);
            TextView sizeView = view.findViewById(R.id.file_size);
            TextView formatView = view.findViewById(R.id.file_format);
            TextView lengthView = view.findViewById(R.id.track_length);
            TextView bitRateView = view.findViewById(R.id.bitrate);
            TextView sampleRateView = view.findViewById(R.id.sampling_rate);
            // Every row starts as "-". Any row not filled below, because of a null audio, a
            // missing file or an unreadable header, still shows a placeholder.
            nameView.setText(formatDetailRow(activity, R.string.label_file_name, "-"));
            pathView.setText(formatDetailRow(activity, R.string.label_file_path, "-"));
            sizeView.setText(formatDetailRow(activity, R.string.label_file_size, "-"));
            formatView.setText(formatDetailRow(activity, R.string.label_file_format, "-"));
            lengthView.setText(formatDetailRow(activity, R.string.label_track_length, "-"));
            bitRateView.setText(formatDetailRow(activity, R.string.label_bit_rate, "-"));
            sampleRateView.setText(formatDetailRow(activity, R.string.label_sampling_rate, "-"));
            if (audio != null) {
                File file = new File(audio.path);
                // Name, path and size are set before the header read, so they stay visible even
                // when that read fails.
                if (file.exists()) {
                    nameView.setText(formatDetailRow(activity, R.string.label_file_name, file.getName()));
                    pathView.setText(formatDetailRow(activity, R.string.label_file_path, file.getAbsolutePath()));
                    sizeView.setText(formatDetailRow(activity, R.string.label_file_size, FileUtils.getSize(file.getAbsolutePath())));
                    try {
                        // On a successful header read the dialog returns here, so the audio's
                        // duration below is not used.
                        AudioHeader header = AudioFileIO.read(file).getAudioHeader();
                        formatView.setText(formatDetailRow(activity, R.string.label_file_format, header.getFormat()));
                        // The header's track length is in seconds and is multiplied by 1000 to get
                        // milliseconds. Example: 125 becomes 125000.
                        lengthView.setText(formatDetailRow(activity, R.string.label_track_length, AppUtils.formatTime(header.getTrackLength() * 1000)));
                        bitRateView.setText(formatDetailRow(activity, R.string.label_bit_rate, header.getBitRate() + " kb/s"));
                        sampleRateView.setText(formatDetailRow(activity, R.string.label_sampling_rate, header.getSampleRate() + " Hz"));
                        return materialDialog;
                    } catch (CannotReadException | IOException | TagException | ReadOnlyFileException | InvalidAudioFrameException e) {
                        // On a read failure, format, bit rate and sample rate stay "-", and the
                        // length falls back to the audio's duration below.
                        Log.e("a", "error while reading the song file", e);
                    }
                } else {
                    // For a missing file, only the name row is filled, from the audio's name.
                    nameView.setText(formatDetailRow(activity, R.string.label_file_name, audio.name));
                }
                // Reached for a missing file or a failed header read. The stored duration goes to
                // formatTime unscaled.
                lengthView.setText(formatDetailRow(activity, R.string.label_track_length, AppUtils.formatTime(audio.duration)));
            }
            return materialDialog;
        }
        throw new IllegalStateException("You cannot use customView() when you have content set.");
    }
}
