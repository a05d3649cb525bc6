/*
 * Shows the terms screen with two tappable views: the terms text opens
 * TermOfServiceContentActivity and the agree view opens MainActivity.
 */
package com.lanmelin.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TermOfServiceActivity extends AppCompatActivity {

	private TextView termsTxtView;
	private TextView agreeTxtView;
	private Button agreeBtn;

	@Override
	protected void onStop() {
		super.onStop();

	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_termofservice);

		 termsTxtView = findViewById(R.id.termsOfservice);
		 agreeTxtView = findViewById(R.id.btn_agree);
		termsTxtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent termsContentPage = new Intent(TermOfServiceActivity.this, TermOfServiceContentActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
				// target in its task and brings that instance forward; this activity does not call
				// finish itself.
				termsContentPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(termsContentPage);
			}
		});

		agreeBtn = findViewById(R.id.agreeBtn);
		// The agree action is attached to agreeTxtView, the view with id btn_agree.
		agreeTxtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent nextPage = new Intent(TermOfServiceActivity.this, MainActivity.class);
				nextPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextPage);
			}
		});
	}



	@Override
	public void finish() {
		super.finish();
	}

}
