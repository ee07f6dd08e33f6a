/*
 * Shows the device's contact names in a list. onCreate builds the adapter over the contacts list,
 * then loads at once if READ_CONTACTS is already granted or asks for it; the launcher's result
 * loads on a grant and shows a toast on a denial. loadContacts refills that same list in place and
 * then tells the adapter, so the list object is never replaced.
 */
package com.dalreren.audioeidtbox.activity;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;

import app.audio.editor.HomeContactAdapter;
import contactmodel.Contact;

/** Lists the device's contacts by name, once READ_CONTACTS is granted. */
public class ChooseContactActivity extends AppCompatActivity {
    /**
     * Final and handed to the adapter, so the adapter always shows this list's current contents.
     */
    public final ArrayList<Contact> contacts = new ArrayList<>();
    public HomeContactAdapter adapter;

    /**
     * Registered in a field initialiser, before onCreate, since the Activity Result API needs
     * registration before the activity is started.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    loadContacts();
                } else {
                    Toast.makeText(this, R.string.contacts_denied, Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contacts");
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeContactAdapter(this, contacts);
        recyclerView.setAdapter(adapter);
        // With the permission already held, the list fills without a prompt.
        if (XXPermissions.isGranted(this, Manifest.permission.READ_CONTACTS)) {
            loadContacts();
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS);
        }
    }

    /** Reads every contact's display name, in name order, into the list. */
    public final void loadContacts() {
        // Clearing first keeps a second load from doubling the rows.
        contacts.clear();
        // Only DISPLAY_NAME is asked for, so it is column 0; try-with-resources closes the cursor
        // even if reading throws.
        try (Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            // query may return null; the list then stays empty and the adapter is still notified.
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0)));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
