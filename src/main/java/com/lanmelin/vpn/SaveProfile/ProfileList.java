/*
 * Lists saved connection profiles from the SQLite store and hands a chosen one back to the caller.
 * Each onStart reloads all rows, newest id first, into contactList and the adapter. The two lists
 * must stay index-aligned, because click and delete callbacks arrive as adapter positions. Tapping
 * a row returns its fields as string extras with RESULT_OK and finishes the activity, while the
 * delete callback removes the row from the store and from both lists.
 */
package com.lanmelin.vpn.SaveProfile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.vpn.DirectConnect;
import com.lanmelin.vpn.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileList extends AppCompatActivity implements RecyclerItemClickListener{
    private RecyclerView lvContact;
    private ContactListAdapter contactListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt by each loadData; adapter positions index straight into it.
     */
    List<Contact> contactList ;
    public SQLiteDB sqLiteDB;
    private Contact contact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_list);
        lvContact = findViewById(R.id.lvContact);
        contact = getIntent().getParcelableExtra(DirectConnect.class.getSimpleName());
        // Opened here so the first close in loadData has an instance to act on.
        sqLiteDB = new SQLiteDB(ProfileList.this);

        linearLayoutManager = new LinearLayoutManager(this);

        contactListAdapter = new ContactListAdapter(this);
        contactListAdapter.setOnItemClickListener(this);
        lvContact.setLayoutManager(linearLayoutManager);
        lvContact.setAdapter(contactListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate means rows added or changed while another
        // screen was in front appear on return.
        loadData();
    }

    void loadData() {
        // The helper is closed and replaced before every query, so loadData reads through a fresh
        // connection each time.
        sqLiteDB.close();
        sqLiteDB = new SQLiteDB(this);
        contactList = new ArrayList<>();
        Cursor result = sqLiteDB.retrieve();
        if (result.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // Column indexes follow the projection order in SQLiteDB.retrieve: 0 id, 1
                // username, 2 password, 3 server, 4 port, 5 sni, 6 type.
                contact.setId(result.getInt(0));
                contact.setUsername(result.getString(1));
                contact.setPassword(result.getString(2));
                contact.setServer(result.getString(3));
                contact.setPort(result.getString(4));
                contact.setSni(result.getString(5));
                contact.setType(result.getString(6));
                contactList.add(contact);
            } while (result.moveToNext());
        }
        // The cursor is closed here because retrieve leaves ownership with the caller.
        result.close();

        contactListAdapter.clear();
        contactListAdapter.addAll(contactList);
    }

    @Override
    public void onItemClick(int pos, View view) {
        Intent returnIntent = new Intent();
        // The extra keys are plain strings that the calling activity must read back under the same
        // names.
        returnIntent.putExtra("username", contactList.get(pos).getUsername().toString());
        returnIntent.putExtra("password", contactList.get(pos).getPassword().toString());
        returnIntent.putExtra("server", contactList.get(pos).getServer().toString());
        returnIntent.putExtra("port", contactList.get(pos).getPort().toString());
        returnIntent.putExtra("sni", contactList.get(pos).getSni().toString());
        returnIntent.putExtra("type", contactList.get(pos).getType().toString());
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onDelete(int pos, View view) {
        Toast.makeText(this, ""+pos, Toast.LENGTH_SHORT).show();
        // The row leaves the store, contactList and the adapter, so later positions stay in step.
        sqLiteDB.delete(contactList.get(pos).getId());
        contactList.remove(pos);
        contactListAdapter.remove(pos);
        Toast.makeText(this, "Deleted!", Toast.LENGTH_SHORT).show();
    }
}
