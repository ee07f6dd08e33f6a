/*
 * A RecyclerView adapter with two modes set by the constructor: mode 0 shows MainActivity's home
 * grid of HomeItem tiles, and mode 1 lists contacts for ChooseContactActivity. Its two Object
 * fields swap roles by mode, so every cast of them must match mode. itemsOrActivity is the home
 * list in mode 0 and the activity in mode 1, and activityOrContacts is the reverse. Home tiles get
 * a HomeClickListener that reads these fields back when tapped. Contact rows show the name and its
 * first letter.
 */
package app.audio.editor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.ChooseContactActivity;
import com.dalreren.audioeidtbox.activity.MainActivity;
import com.dalreren.audioeidtbox.models.HomeItem;

import contactmodel.Contact;
import contactview.ContactViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class HomeContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: home items, 1: contacts
    public final int mode;
    /**
     * The HomeItem list in mode 0 and the ChooseContactActivity in mode 1.
     */
    public final Object itemsOrActivity;
    /**
     * The MainActivity in mode 0 and the ArrayList of Contact in mode 1.
     */
    public Object activityOrContacts;

    public HomeContactAdapter(MainActivity activity, ArrayList items) {
        super();
        this.mode = 0;
        this.activityOrContacts = activity;
        this.itemsOrActivity = items;
    }

    public HomeContactAdapter(ChooseContactActivity activity, ArrayList contacts) {
        super();
        this.mode = 1;
        this.itemsOrActivity = activity;
        this.activityOrContacts = contacts;
    }

    @Override
    public final int getItemCount() {
        // Counts whichever field holds the list in the current mode; a null list gives zero rows.
        switch (this.mode) {
            case 0:
                List homeItems = (List) this.itemsOrActivity;
                if (homeItems != null) {
                    return homeItems.size();
                }
                return 0;
            default:
                ArrayList contactList = (ArrayList) this.activityOrContacts;
                if (contactList != null) {
                    return contactList.size();
                }
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        Object itemsOrActivity = this.itemsOrActivity;
        switch (mode) {
            case 0:
                HomeItemViewHolder homeHolder = (HomeItemViewHolder) holder;
                homeHolder.titleView.setText(((HomeItem) ((List) itemsOrActivity).get(position)).title);
                homeHolder.iconView.setImageResource(((HomeItem) ((List) itemsOrActivity).get(position)).iconRes);
                // Mode 0 of HomeClickListener reads the home item list from itemsOrActivity and the
                // activity from activityOrContacts.
                HomeClickListener clickListener = new HomeClickListener(this, position, 0);
                homeHolder.rootView.setOnClickListener(clickListener);
                return;
            default:
                ContactViewHolder contactHolder = (ContactViewHolder) holder;
                final TextView letterView = contactHolder.letterView;
                // The name is set before the try, so it still shows when taking the letter fails.
                contactHolder.nameView.setText(((Contact) ((ArrayList) this.activityOrContacts).get(position)).name);
                try {
                    // The letter is the first character of the name. An empty or null name throws
                    // here. The catch logs it and clears the text that a recycled row held before.
                    letterView.setText(String.valueOf(((Contact) ((ArrayList) this.activityOrContacts).get(position)).name.charAt(0)));
                    ((ChooseContactActivity) itemsOrActivity).getApplicationContext();
                    letterView.setBackgroundColor(Color.TRANSPARENT);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    letterView.setText("");
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read; mode alone picks the layout and the holder. The contact holder
        // also receives this adapter.
        switch (this.mode) {
            case 0:
                return new HomeItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
            default:
                return new ContactViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false));
        }
    }
}
