/*
 * Activity whose six-field form either saves the entered values as a new stored profile or opens
 * the profile list and copies a chosen profile back into the fields. Both buttons read the fields
 * through formContact at click time. The list is started for a result with request code 1, and
 * onActivityResult refills every field from the returned extras only when the result is RESULT_OK.
 */
package com.lanmelin.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmelin.vpn.SaveProfile.Contact;
import com.lanmelin.vpn.SaveProfile.ProfileList;
import com.lanmelin.vpn.SaveProfile.SQLiteDB;

public class DirectConnect extends AppCompatActivity {

	/**
	 * These are public so outside code, such as the tests, can fill the form directly. They stay
	 * null until onCreate has run.
	 */
	public EditText username, password, server, port, sni, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_connect);
		username = findViewById(R.id.username);
		password = findViewById(R.id.password);
		server = findViewById(R.id.server);
		port = findViewById(R.id.port);
		sni = findViewById(R.id.sni);
		type = findViewById(R.id.type);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A fresh Contact is built from the current text on each click, so two clicks with
				// the same values store two profiles, as SaveProfileTest relies on.
				new SQLiteDB(DirectConnect.this).create(formContact());
				Toast.makeText(DirectConnect.this, "Saved!", Toast.LENGTH_SHORT).show();
			}
		});
		findViewById(R.id.profiles).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DirectConnect.this, ProfileList.class);
				// The current form rides along under the key "DirectConnect", the simple class
				// name.
				intent.putExtra(DirectConnect.class.getSimpleName(), formContact());
				startActivityForResult(intent, 1);
			}
		});
	}

	private Contact formContact() {
		Contact contact = new Contact();
		contact.setUsername(username.getText().toString());
		contact.setPassword(password.getText().toString());
		contact.setServer(server.getText().toString());
		contact.setPort(port.getText().toString());
		contact.setSni(sni.getText().toString());
		contact.setType(type.getText().toString());
		return contact;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the list gives RESULT_CANCELED and leaves the form untouched. The request
		// code is not compared.
		if (resultCode == RESULT_OK) {
			username.setText(data.getStringExtra("username"));
			password.setText(data.getStringExtra("password"));
			server.setText(data.getStringExtra("server"));
			port.setText(data.getStringExtra("port"));
			sni.setText(data.getStringExtra("sni"));
			type.setText(data.getStringExtra("type"));
		}
	}
}
