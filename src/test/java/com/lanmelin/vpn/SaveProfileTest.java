/*
 * Robolectric tests that drive the DirectConnect form and the ProfileList screen together against
 * the SQLite store. setUp saves alice, then bob, taps the profiles button, and builds the list
 * from the intent that tap queued. The helpers idle the main looper before reading rows. They also
 * hand the list's result back to the form with receiveResult, because the two activities are built
 * separately.
 */
package com.lanmelin.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.vpn.SaveProfile.Contact;
import com.lanmelin.vpn.SaveProfile.ProfileList;
import com.lanmelin.vpn.SaveProfile.SQLiteDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveProfileTest {
    private DirectConnect form;
    private Intent listIntent;
    private ProfileList list;

    @Before
    public void setUp() {
        form = Robolectric.setupActivity(DirectConnect.class);
        // Order matters here: bob is saved last and so is expected at row 0 of the newest-first
        // list.
        save("alice", "a.example");
        save("bob", "b.example");
        form.findViewById(R.id.profiles).performClick();
        // This is the intent the profiles tap queued. The same object is later given to
        // receiveResult so the form treats the reply as an answer to its own request.
        listIntent = shadowOf(form).getNextStartedActivity();
        list = Robolectric.buildActivity(ProfileList.class, listIntent).setup().get();
    }

    private void save(String user, String server) {
        form.username.setText(user);
        form.password.setText(user + "-pass");
        form.server.setText(server);
        form.port.setText("443");
        form.sni.setText("sni." + server);
        form.type.setText("anyconnect");
        form.findViewById(R.id.save).performClick();
    }

    private RecyclerView.ViewHolder row(int position) {
        // Idling lets RecyclerView finish pending layout. Without it,
        // findViewHolderForAdapterPosition can return null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list.findViewById(R.id.lvContact)).findViewHolderForAdapterPosition(position);
    }

    private void pick(int position) {
        row(position).itemView.performClick();
        // Passes whatever result code and data the list set on that click into the form's
        // onActivityResult.
        shadowOf(form).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void pickedProfileFillsTheForm() {
        // Row 1 is alice because the list shows the newest profile, bob, first.
        pick(1);
        assertEquals("alice", form.username.getText().toString());
        assertEquals("alice-pass", form.password.getText().toString());
        assertEquals("a.example", form.server.getText().toString());
        assertEquals("443", form.port.getText().toString());
        assertEquals("sni.a.example", form.sni.getText().toString());
        assertEquals("anyconnect", form.type.getText().toString());
    }

    @Test
    public void listIsNewestFirstAndDeleteKeepsRowsInStep() {
        assertEquals("b.example\nbob", ((TextView) row(0).itemView.findViewById(R.id.profile)).getText().toString());
        // Deleting bob moves alice up to row 0, so the pick below checks that adapter positions
        // stayed in step with the list.
        row(0).itemView.findViewById(R.id.delete).performClick();
        pick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("alice", form.username.getText().toString());
        // A second SQLiteDB sees one row, which shows the delete reached the database and not only
        // the adapter.
        Cursor stored = new SQLiteDB(form).retrieve();
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        // Column 1 holds the username, after the id in column 0.
        assertEquals("alice", stored.getString(1));
    }

    @Test
    public void updateChangesThatRowOnly() {
        SQLiteDB store = new SQLiteDB(form);
        Cursor rows = store.retrieve();
        rows.moveToFirst();
        Contact bob = new Contact();
        // The first retrieved row is bob, the newest, and its column 0 id tells update which row
        // to change.
        bob.setId(rows.getInt(0));
        bob.setUsername("robert");
        // The other fields stay null, and only the username and server columns are checked
        // afterwards.
        bob.setServer("c.example");
        store.update(bob);
        rows = store.retrieve();
        rows.moveToFirst();
        assertEquals("robert", rows.getString(1));
        // Column 3 holds the server.
        assertEquals("c.example", rows.getString(3));
        rows.moveToNext();
        assertEquals("alice", rows.getString(1));
        assertEquals("a.example", rows.getString(3));
    }
}
