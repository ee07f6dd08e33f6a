/*
 * Handles the buttons on the finish screen, with one listener instance per button. The
 * constructor's mode picks the action that runs on click. Every action uses the activity's
 * outputPath: the file is viewed or shared through a chooser, set as a system sound through
 * AppUtils, or renamed in a dialog. The rename dialog attaches several helper listeners to one
 * EditText, button and dialog, so the order in which they are set up matters.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.FinishActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mode 0 goes back and mode 1 exits. Mode 2 opens the output and modes 3–5 set it as ringtone, alarm
 * or notification sound. Mode 6 shares it, and any other value renames it.
 */
public final class FinishClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and chooses the switch branch in onClick; any value not listed falls
     * through to rename.
     */
    public final int mode;
    public final FinishActivity activity;

    public FinishClickListener(FinishActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        FinishActivity activity = this.activity;

        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.exit(false);
                return;
            case 2:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = null;
                    // From API 24 on, a content URI comes from FileProvider with the package name
                    // as its authority, so a provider with that authority must be declared. Older
                    // versions use a file URI instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName(), new File(activity.outputPath));
                    }
                    // Below API 24 no content URI was made, so this file URI is the one always
                    // used there.
                    if (uri == null) {
                        uri = Uri.fromFile(new File(activity.outputPath));
                    }
                    intent.setDataAndType(uri, "audio/*");
                    // The chooser gets a null title. Any exception here, such as FileProvider
                    // rejecting the path, is only printed and nothing is shown.
                    activity.startActivity(Intent.createChooser(intent, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                // Cases 3–5 differ only in the RingtoneManager type: 1, 4 and 2. Without the right
                // to write settings the user is asked for it instead.
                if (AppUtils.needsWriteSettings(activity)) {
                    AppUtils.requestWriteSettings(activity);
                } else {
                    boolean ok = AppUtils.setRingtone(activity, 1, activity.outputPath);
                    ToastUtils.showShort(ok ? R.string.set_ringtone_success : R.string.set_ringtone_failed);
                }
                return;
            case 4:
                if (AppUtils.needsWriteSettings(activity)) {
                    AppUtils.requestWriteSettings(activity);
                } else {
                    boolean ok = AppUtils.setRingtone(activity, 4, activity.outputPath);
                    ToastUtils.showShort(ok ? R.string.set_ringtone_success : R.string.set_ringtone_failed);
                }
                return;
            case 5:
                if (AppUtils.needsWriteSettings(activity)) {
                    AppUtils.requestWriteSettings(activity);
                } else {
                    boolean ok = AppUtils.setRingtone(activity, 2, activity.outputPath);
                    ToastUtils.showShort(ok ? R.string.set_ringtone_success : R.string.set_ringtone_failed);
                }
                return;
            case 6:
                // The list holds only the one output, but the send-multiple action is still used,
                // so receivers get it as a one-item EXTRA_STREAM list.
                List<String> outputs = Collections.singletonList(activity.outputPath);
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (String path : outputs) {
                        // Unlike the view branch, this always uses FileProvider with no API check.
                        // getUriForFile throws IllegalArgumentException for a path outside the
                        // provider's roots; it is caught below and only printed.
                        uris.add(FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName(), new File(path)));
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // The read grant lets the receiving app open the content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("audio/*");
                    activity.startActivity(Intent.createChooser(intent, null));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return;
            default:
                String path = activity.outputPath;
                // Returns without any dialog when there is no path.
                if (StringUtils.isEmpty(path)) {
                    return;
                }

                // Only the base name is offered for editing. For example, ".../song.mp3" shows
                // "song", with the cursor set after its last character.
                String currentName = FileUtils.getFileNameNoExtension(path);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_file, null);

                if (dialogView != null) {
                    TextInputLayout input = dialogView.findViewById(R.id.text_input);
                    AppCompatEditText editText = dialogView.findViewById(R.id.edit_text);

                    editText.setText(currentName);
                    editText.setSelection(currentName.length());

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.common_rename);
                    builder.setView(dialogView);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    // The button gets a null listener here and a real one after show(), so OK does
                    // not close the dialog by itself. RenameClickListener, which is handed the
                    // dialog, decides when it closes.
                    builder.setPositiveButton(android.R.string.ok, null);

                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // getButton returns the button only after show(), so this must come after it.
                    // OK starts disabled; InputValidationWatcher is given the button and the
                    // original name and changes that state as the user types.
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setEnabled(false);

                    positiveButton.setOnClickListener(new RenameClickListener(activity, path, editText, input, dialog));
                    editText.addTextChangedListener(new InputValidationWatcher(input, positiveButton, currentName));
                    editText.setOnFocusChangeListener(new FocusSoftInputListener(dialog, 3));
                    dialog.setOnDismissListener(new EditorDismissListener(editText, 2));
                    // Focus is requested last, after the focus listener is attached, so that
                    // listener is told of this change.
                    editText.requestFocus();
                    return;
                }
        }
    }
}
