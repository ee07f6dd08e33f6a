/*
 * Holds one list row's control and title views and turns taps on the row into
 * ListCallback.onItemSelected calls, using the adapter's listener and the row's current adapter
 * position.
 */
package dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class DialogItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final CompoundButton control;
    public final TextView title;
    public final DialogAdapter adapter;

    public DialogItemViewHolder(View view, DialogAdapter dialogAdapter) {
        super(view);
        this.control = view.findViewById(R.id.md_control);
        this.title = view.findViewById(R.id.md_title);
        this.adapter = dialogAdapter;
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        DialogAdapter dialogAdapter = this.adapter;
        // NO_POSITION means the row no longer maps to adapter data, as during a removal, so such
        // taps are dropped along with taps made while no listener is set.
        if (dialogAdapter.listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        ListCallback callback = dialogAdapter.listener;
        int position = getAdapterPosition();
        callback.onItemSelected(view, position, false);
    }

    @Override
    public final boolean onLongClick(View view) {
        DialogAdapter dialogAdapter = this.adapter;
        if (dialogAdapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            ListCallback callback = dialogAdapter.listener;
            int position = getAdapterPosition();
            // The last argument is true here and false in onClick, and the callback's return value
            // tells the view whether the long click was consumed.
            return callback.onItemSelected(view, position, true);
        }
        return false;
    }
}
