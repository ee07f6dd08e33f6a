/*
 * Checks the dialog that AudioEditorBase.showSaveDialog opens. Its field starts with the given
 * name, and each rejected name keeps the dialog open with an error and no callback. An accepted
 * name reaches the callback and closes the dialog.
 */
package app.audio.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorBaseTest {
    /**
     * Only the callback writes this field, so it stays null until a name is accepted.
     */
    private String entered;

    @Test
    public void saveDialogKeepsABadNameAndHandsOnAGoodOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioEditorBase.showSaveDialog(activity, "song", name -> entered = name);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CustomTextInputLayout input = dialog.findViewById(R.id.text_input);
        assertEquals("song", input.getEditText().getText().toString());

        // Each pair is a name and the exact error text the field must show for it: the empty name
        // and a name containing a colon.
        String[][] rejected = {{"", "The file name can't be empty"},
                {"a:b", "The file name can't contain any of *\\/\":?<>|"}};
        for (String[] nameAndError : rejected) {
            input.getEditText().setText(nameAndError[0]);
            dialog.findViewById(R.id.btn_ok).performClick();
            assertTrue(dialog.isShowing());
            assertEquals(nameAndError[1], input.errorView.getText().toString());
            assertNull(entered);
        }

        input.getEditText().setText("my song");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling the main looper runs any work the click queued before the callback and the dialog
        // state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("my song", entered);
        assertFalse(dialog.isShowing());
        assertFalse(input.hasError);
    }
}
