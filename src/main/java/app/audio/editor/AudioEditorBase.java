/*
 * Abstract activity base whose static helpers are shared by the editor screens. buildFileName
 * makes a default name and showSaveDialog lets the user edit it. validateFileName checks the name
 * when OK is pressed, and uniqueOutputPath turns the accepted name into a free path in the output
 * folder. Callers build a name, pass it to showSaveDialog, and in the FileNameCallback call
 * uniqueOutputPath before starting a job that writes there. The only instance state is the audios
 * list.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AudioEditorBase extends AppCompatActivity {

    // Characters not allowed in file names: * \ / " : ? < > |
    public static final Pattern INVALID_FILE_CHARS = Pattern.compile("[*\\\\/\":?<>|]");

    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public final ArrayList<Audio> audios = new ArrayList<>();

    /**
     * Joins the base name, the original name without its extension and the current time as
     * yyyyMMdd_HHmmss, with underscores between them. Base "Mix" and "voice.mp3" give "Mix_voice_"
     * followed by the timestamp. The result has no extension; uniqueOutputPath adds one.
     */
    public static String buildFileName(String baseName, String originalFileName) {
        String suffix = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return baseName + "_" + FileUtils.getFileNameNoExtension(originalFileName) + "_" + suffix;
    }

    /**
     * When AppUtils gives no folder for requestCode, it shows a save-failed toast and returns the
     * empty string, which callers receive as their path. Otherwise, if folder/name.mp3 exists, it
     * tries name(1).mp3, name(2).mp3 and so on in the same folder and returns the first path that
     * is free.
     */
    public static String uniqueOutputPath(int requestCode, String filename, String extension) {
        File outFile;
        String outputFile;

        outputFile = AppUtils.getOutputFolder(requestCode);
        if (TextUtils.isEmpty(outputFile)) {
            ToastUtils.showLong(R.string.common_save_failed);
            return "";
        }
        outputFile = outputFile + File.separator + filename + "." + extension;
        outFile = new File(outputFile);
        // append "(n)" to the name until the path is free
        for (int i = 1; outFile.exists() || FileUtils.isFileExists(outFile.getAbsolutePath()); i++) {
            outputFile = filename + "(" + i + ")";
            if (!extension.isEmpty()) {
                outputFile = outputFile + "." + extension;
            }
            outputFile = outFile.getParent() + File.separator + outputFile;
            outFile = new File(outputFile);
        }
        return outputFile;
    }

    /**
     * Returns a list of resource IDs of default audio cover images
     *
     * @return ArrayList of resource IDs of default audio cover images
     */
    public static ArrayList<Integer> defaultCoverImages() {
        ArrayList<Integer> defaultImages = new ArrayList<>();
        defaultImages.add(R.drawable.audio_image_default_1);
        defaultImages.add(R.drawable.audio_image_default_2);
        defaultImages.add(R.drawable.audio_image_default_3);
        defaultImages.add(R.drawable.audio_image_default_4);
        defaultImages.add(R.drawable.audio_image_default_5);
        defaultImages.add(R.drawable.audio_image_default_6);
        defaultImages.add(R.drawable.audio_image_default_7);
        return defaultImages;
    }

    /**
     * Shows the shared filename input dialog and hands the validated name
     * back through {@code callback}.
     */
    public static void showSaveDialog(Context context, String filename, final FileNameCallback callback) {
        final CustomTextInputLayout fileNameEditTextLayout;
        final AlertDialog alertDialog;
        final AppCompatEditText fileNameEditText;

        // A null name opens no dialog, so the callback is never called.
        if (filename == null) {
            return;
        }
        View inputDialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_save_audio, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder
                .setView(inputDialogLayout)
                .create();
        if (inputDialogLayout == null) {
            return;
        }
        fileNameEditTextLayout = inputDialogLayout.findViewById(R.id.text_input);
        fileNameEditText = fileNameEditTextLayout.getEditText();
        fileNameEditText.setText(filename);
        Editable txt = fileNameEditText.getText();
        // The cursor is placed after the prefilled name so typing appends to it.
        fileNameEditText.setSelection(txt.length());
        inputDialogLayout.findViewById(R.id.btn_no).setOnClickListener(new DismissClickListener(alertDialog, 0));
        inputDialogLayout.findViewById(R.id.btn_ok).setOnClickListener(new DialogActionListener(fileNameEditTextLayout, fileNameEditText, callback, alertDialog, 0));
        fileNameEditText.setOnFocusChangeListener(new FocusSoftInputListener(alertDialog, 0));
        alertDialog.setOnDismissListener(new EditorDismissListener(fileNameEditText, 0));
        fileNameEditText.requestFocus();
        alertDialog.show();
    }

    /**
     * Plain alert whose OK button only closes it, since it has no listener.
     */
    public static void showAlert(AppCompatActivity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Returns false and shows an error on the layout when the text is empty or contains any of
     * INVALID_FILE_CHARS, for example "take?1". Otherwise it clears the error by setting an empty
     * message and returns true. The empty check comes first, so an empty field shows only the
     * empty-name error.
     */
    public static boolean validateFileName(final CustomTextInputLayout fileNameEditTextLayout, final AppCompatEditText fileNameEditText) {
        Context context = fileNameEditTextLayout.getContext();
        Editable editable = fileNameEditText.getText();
        String errorMsg = null;

        if (TextUtils.isEmpty(editable)) {
            errorMsg = context.getString(R.string.dialog_save_audio_name_empty_error);
        } else if (INVALID_FILE_CHARS.matcher(editable).find()) {
            errorMsg = context.getString(R.string.dialog_save_audio_name_special_char_error, "*\\/\":?<>|");
        }
        if (errorMsg != null) {
            fileNameEditTextLayout.setErrorMsg(errorMsg);
            return false;
        } else {
            fileNameEditTextLayout.setErrorMsg("");
            return true;
        }
    }

    /**
     * Marked final, so subclasses cannot override this PersistableBundle variant of onCreate; it
     * only forwards to the superclass.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
