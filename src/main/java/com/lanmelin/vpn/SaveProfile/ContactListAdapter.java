/*
 * RecyclerView adapter that keeps its own list of Contacts, shows each as a row with the server
 * above the username, and sends row taps and delete taps to one listener. Callers change the list
 * through clear, addAll and remove, and each of these notifies the view so the rows redraw.
 */
package com.lanmelin.vpn.SaveProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.vpn.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
    private final Context context;
    /**
     * addAll appends to this list, so a caller reloading it must call clear first or rows will
     * repeat.
     */
    private final List<Contact> contacts = new ArrayList<>();
    /**
     * This must be set before any row is tapped, because onClick calls it directly.
     */
    private RecyclerItemClickListener listener;

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        contacts.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Contact> list) {
        contacts.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        contacts.remove(position);
        // notifyItemRemoved shifts later rows up by one. For example, after removing row 0, the
        // former row 1 becomes row 0, in step with contacts.
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.profile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = contacts.get(position);
        // Server "b.example" with user "bob" shows as "b.example\nbob", two lines.
        holder.profile.setText(contact.getServer() + "\n" + contact.getUsername());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView profile;

        ViewHolder(View view) {
            super(view);
            profile = view.findViewById(R.id.profile);
            // The row and its delete button share this handler, and onClick tells them apart by
            // view id.
            view.setOnClickListener(this);
            view.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.delete) {
                // The position is read at click time, so it follows earlier removals rather than
                // the position this holder was first bound to.
                listener.onDelete(getAdapterPosition(), view);
            } else {
                listener.onItemClick(getAdapterPosition(), view);
            }
        }
    }
}
