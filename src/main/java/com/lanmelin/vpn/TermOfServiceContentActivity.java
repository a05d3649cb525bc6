/*
 * Only inflates the terms-of-service content layout. It reads no extras and keeps no state.
 */
package com.lanmelin.vpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TermOfServiceContentActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_termofservice_content);
	}
}
