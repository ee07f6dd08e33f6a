/*
 * Tests the contact chooser. It reads display names through a RoboCursor that queries of
 * Contacts.CONTENT_URI return, and shows each name with its first letter. It reads nothing until
 * READ_CONTACTS is granted and loads once the permission result arrives. The @Before cursor is
 * shared by both tests.
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {
    /**
     * Used both to register the cursor and to grant permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void twoContactsAndOneWithoutName() {
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Collections.singletonList(ContactsContract.Contacts.DISPLAY_NAME));
        // The empty middle name checks what letter a blank name gets.
        contacts.setResults(new Object[][]{{"Alice"}, {""}, {"bob"}});
        // Any query of CONTENT_URI returns this cursor.
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, contacts);
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachNameWithItsFirstLetter() {
        // Granted before the screen is built, so it reads the contacts straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Alice", text(list, 0, R.id.name_view));
        assertEquals("A", text(list, 0, R.id.letter_view));
        // A blank name gets an empty letter.
        assertEquals("", text(list, 1, R.id.letter_view));
        assertEquals("bob", text(list, 2, R.id.name_view));
        // The letter keeps its case: "b", not "B".
        assertEquals("b", text(list, 2, R.id.letter_view));
    }

    @Test
    public void readsContactsOnlyOnceThePermissionIsGranted() {
        // Without the permission the list stays empty and a request is made.
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        // The recorded request supplies the code and permissions to hand back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Calls the screen's callback directly with a granted result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets pending main-looper work finish before the count is read.
        ShadowLooper.idleMainLooper();
        // Once the permission is granted, the list shows all three contacts, the unnamed one
        // included.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
