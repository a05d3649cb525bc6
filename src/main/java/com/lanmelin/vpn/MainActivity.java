/*
 * Home screen with two buttons, one opening SimpleActivit and the other the DirectConnect form.
 * Neither passes extras, and this activity stays on the back stack beneath the screen it opens.
 */
package com.lanmelin.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_panel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, SimpleActivit.class));
			}
		});
		findViewById(R.id.btn_direct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, DirectConnect.class));
			}
		});
	}
}
