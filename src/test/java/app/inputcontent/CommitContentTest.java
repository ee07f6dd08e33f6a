/*
 * Checks that content committed through CommitInputConnection is offered to the view's own
 * receive-content listener. commitContent reports true when that listener consumes the payload and
 * false when it hands it back.
 */
package app.inputcontent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipDescription;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommitContentTest {
    /**
     * Commits one PNG content URI with no flags and no options, through an ActionDispatcher of
     * kind 0 bound to the view.
     */
    private boolean commit(View view) {
        InputContentInfo info = new InputContentInfo(Uri.parse("content://a/1"),
                new ClipDescription("x", new String[]{"image/png"}));
        return new CommitInputConnection(new BaseInputConnection(view, true), new ActionDispatcher(0, view))
                .commitContent(info, 0, null);
    }

    @Test
    public void committedContentGoesToTheViewFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View taking = new View(activity);
        // A listener that returns null has consumed everything; the one below returns the payload,
        // leaving all of it unconsumed.
        taking.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> null);
        assertTrue(commit(taking));
        View declining = new View(activity);
        declining.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> payload);
        assertFalse(commit(declining));
    }
}
