package app.audio.editor;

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

/**
 * Adapter with two modes: home feature tiles for MainActivity, or contacts for
 * ChooseContactActivity. The fields swap roles depending on the mode.
 */
public final class HomeContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: home items (host is the list, contacts the activity), 1: contacts (host is the activity)
    public final int mode;
    public final Object host;
    public Object contacts;

    public HomeContactAdapter(MainActivity activity, ArrayList items) {
        super();
        this.mode = 0;
        this.contacts = activity;
        this.host = items;
    }

    public HomeContactAdapter(ChooseContactActivity host, ArrayList contacts) {
        super();
        this.mode = 1;
        this.host = host;
        this.contacts = contacts;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                List myTypeList = (List) this.host;
                if (myTypeList != null) {
                    return myTypeList.size();
                }
                return 0;
            default:
                ArrayList myTypeList2 = (ArrayList) this.contacts;
                if (myTypeList2 != null) {
                    return myTypeList2.size();
                }
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        Object host = this.host;
        switch (mode) {
            case 0:
                HomeItemViewHolder vh = (HomeItemViewHolder) holder;
                vh.titleView.setText(((HomeItem) ((List) host).get(position)).title);
                vh.iconView.setImageResource(((HomeItem) ((List) host).get(position)).iconRes);
                // Mode 0 of HomeClickListener reads the home item list from host and the activity
                // from contacts.
                HomeClickListener homeClickListener3 = new HomeClickListener(this, position, 0);
                vh.rootView.setOnClickListener(homeClickListener3);
                return;
            default:
                ContactViewHolder vh2 = (ContactViewHolder) holder;
                final TextView boom = vh2.letterView;
                vh2.nameView.setText(((Contact) ((ArrayList) this.contacts).get(position)).name);
                try {
                    // The letter is the first character of the name. An empty or null name throws
                    // here. The catch logs it and clears the text that a recycled row held before.
                    boom.setText(String.valueOf(((Contact) ((ArrayList) this.contacts).get(position)).name.charAt(0)));
                    ((ChooseContactActivity) host).getApplicationContext();
                    // 0 is a fully transparent color.
                    boom.setBackgroundColor(0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    boom.setText("");
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        switch (this.mode) {
            case 0:
                return new HomeItemViewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.item_home, view, false));
            default:
                return new ContactViewHolder(this, LayoutInflater.from(view.getContext()).inflate(R.layout.item_contacts, view, false));
        }
    }
}
