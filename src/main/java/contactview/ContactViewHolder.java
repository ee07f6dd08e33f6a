package contactview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import app.audio.editor.HomeContactAdapter;

/** Holds the views of one item_contacts row: the name's first letter and the name. */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final HomeContactAdapter adapter;
    public final TextView letterView;
    public final TextView nameView;

    public ContactViewHolder(HomeContactAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.letterView = view.findViewById(R.id.letter_view);
        this.nameView = view.findViewById(R.id.name_view);
    }
}
