/*
 * Save handler for the rename dialog on FinishActivity. It builds the new path from the typed
 * name. A name containing any of * \ / " : ? < > |, or one that would match an existing file, is
 * rejected with an error on the input layout. Otherwise the file at path is renamed, the
 * activity's outputPath and name label are updated on success, and the dialog is dismissed.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.FileUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.FinishActivity;

import java.io.File;
import java.util.regex.Pattern;

public final class RenameClickListener implements View.OnClickListener {
    public final TextInputLayout inputLayout;
    public final FinishActivity activity;
    public final String path;
    public final AppCompatEditText nameInput;
    public final AlertDialog dialog;

    public RenameClickListener(FinishActivity activity, String path, AppCompatEditText nameInput,
                              TextInputLayout inputLayout, AlertDialog dialog) {
        this.activity = activity;
        this.path = path;
        this.nameInput = nameInput;
        this.inputLayout = inputLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FinishActivity activity = this.activity;
        String errorMessage = null;
        String path = this.path;
        // The target path is the old parent folder plus the typed name, a dot and the old
        // extension.
        String targetPath = new File(path).getParent() + File.separator
                + this.nameInput.getText().toString() + "." + FileUtils.getFileExtension(path);
        // find() searches the whole name, so one forbidden character anywhere rejects it, as with
        // "a:b".
        boolean invalidInput = Pattern.compile("[*\\\\/\":?<>|]").matcher(this.nameInput.getText().toString()).find();
        if (invalidInput) {
            // The error text is filled in with the list of forbidden characters.
            errorMessage = activity.getString(R.string.dialog_save_audio_name_special_char_error, "*\\/\":?<>|");
        } else {
            // For example, path /x/a.mp3 with input b gives /x/b.mp3, so a clash needs the same
            // folder, name and extension.
            boolean exists = FileUtils.isFileExists(targetPath);
            if (exists) {
                errorMessage = activity.getString(R.string.dialog_save_audio_name_is_already_use);
            } else {
                // rename is given a bare file name and not a path, so the file stays in its
                // folder.
                String newName = this.nameInput.getText().toString() + "." + FileUtils.getFileExtension(path);
                // A name equal to the current one counts as success without renaming. On failure,
                // outputPath and the name label keep their old values.
                boolean success = FileUtils.rename(path, newName);
                if (success) {
                    activity.outputPath = targetPath;
                    activity.binding.nameView.setText(FileUtils.getFileName(targetPath));
                }
                // The dialog closes whether or not the rename succeeded; only a validation error
                // keeps it open.
                this.dialog.dismiss();
                return;
            }
        }
        // Reached only for a forbidden character or an existing target, and the dialog stays open
        // showing the error.
        this.inputLayout.setError(errorMessage);
        this.inputLayout.setErrorEnabled(true);
    }
}
