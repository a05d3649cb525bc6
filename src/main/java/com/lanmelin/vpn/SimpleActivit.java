/*
 * Drives a one-button VPN login screen: a tap posts the entered credentials to a panel API. A
 * success reply clears all saved VPN profiles, stores the credentials, creates a fresh profile and
 * starts it through the permission activity. Two VPNConnector instances feed updateUI with service
 * state: mConn is rebuilt in onResume and unbound in onPause, while mAppConn lives on the
 * application context from onCreate to onDestroy and also switches the button icon. The getExp
 * flag links a connect tap to the first state-5 update, which shows a success banner and fetches
 * the expiry date five seconds later.
 */
package com.lanmelin.vpn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.openconnect.Application;
import app.openconnect.VpnProfile;
import app.openconnect.api.GrantPermissionsActivity;
import app.openconnect.core.OpenVpnService;
import app.openconnect.core.ProfileManager;
import app.openconnect.core.VPNConnector;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SimpleActivit  extends AppCompatActivity {

	 /**
	  * Set by a connect tap and cleared at the first update reporting state 5, so the banner and
	  * the expiry fetch happen once per connect.
	  */
	 public boolean getExp = false ;

	public EditText user, pass;
	public TextView txtTime , error,expiryview , status;
	private Application application;
	private  TextView mDownloadSpeedView ,mUploadSpeedView;
    public ImageView mReconnectButton;
	@Override
	public void onStop() {
		super.onStop();

	}
	@Override
	public void onResume() {
		super.onResume();
		// A new connector on each resume pairs with the unbind in onPause; onPause relies on
		// onResume having set mConn.
		mConn = new VPNConnector(this, true) {

			@Override
			public void onUpdate(OpenVpnService service) {
				updateUI(service);
			}
		};
	}

	@Override
	public void onDestroy() {
		// Releases the connector made in onCreate; mConn was already unbound in onPause.
		mAppConn.unbind();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mConn.stopActiveDialog();
		mConn.unbind();
		super.onPause();
	}

	public  static boolean isConnected = false ;
	public VPNConnector mConn;
	private VPNConnector mAppConn;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_activity);
		user = findViewById(R.id.user);
		user.setText("user-000000");

		pass = findViewById(R.id.pass);
		pass.setText("PASSWORD_PLACEHOLDER");

		 application = (Application) getApplication();
		 mDownloadSpeedView = findViewById(R.id.speedtextd);
		 mUploadSpeedView = findViewById(R.id.speedtextu);
		 txtTime = findViewById(R.id.time_state);
		 error= findViewById(R.id.error);
		 status= findViewById(R.id.status_state);
		 expiryview= findViewById(R.id.expiryview);
		 // Shows the last expiry text that getExpireDate saved, before any network call is made.
		 expiryview.setText(PreferenceUtils.getExpire(getApplicationContext()));

		 mReconnectButton = findViewById(R.id.reconnect_button);
		mReconnectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// State 6 is treated as the idle state here: the button starts a connect round
				// trip, any other state stops the VPN and reports a disconnect. A tap before the
				// connector binds does nothing.
				if(mConn.service == null){
					return;
				}
				if(mConn.service.getConnectionState() == 6){
					status.setText("Connecting");
					isConnected = false ;
					getExp = true;
					callApi("connect", "https://vpnpanel.example/panel/api/connect", user.getText().toString(), pass.getText().toString());
				}else {
					mConn.service.stopVPN();
					callApi("disconnect", "https://vpnpanel.example/panel/api/disconnect", user.getText().toString(), pass.getText().toString());
				}

			}
		});

		 // Built with the application context and kept until onDestroy beside the activity-bound
		 // connector that onResume makes, so the button icon switching below keeps running.
		 mAppConn = new VPNConnector(getApplicationContext(), false) {

			@Override
			public void onUpdate(OpenVpnService service) {
				updateUI(service);
				if (service.getConnectionState() == 6) {
					mReconnectButton.setImageDrawable(getResources().getDrawable(R.drawable.disconnect));
					txtTime.setText("00:00:00");
                } else {
					mReconnectButton.setImageDrawable(getResources().getDrawable(R.drawable.connect));

				}

			}
		};

	}

	public void getOCSVpnServer() {

		// The loop walks its own copy, so deletions do not change the list being iterated.
		ArrayList<VpnProfile> allProfiles = new ArrayList<>(ProfileManager.getProfiles());

		for (int i = 0; i < allProfiles.size(); i++) {

			ProfileManager.delete(allProfiles.get(i).getUUIDString());

		}

		SharedPreferences savedConnection = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = savedConnection.edit();
		editor.putString("usernameOC", user.getText().toString());
		editor.putString("passwordOC", pass.getText().toString());
		editor.putString("idserver", "sg.vpnserver.example");
		// commit writes synchronously, so the credentials and server id are stored before the
		// profile is created and started.
		editor.commit();
		VpnProfile profile = ProfileManager.create("sg.vpnserver.example");
		startVPN(profile);

	}

	private void startVPN(VpnProfile profile) {
		Intent intent = new Intent(this, GrantPermissionsActivity.class);
		// The profile is passed by its UUID string, under a key formed from the package name
		// followed by ".UUID".
		intent.putExtra(getPackageName() + ".UUID", profile.getUUID().toString());
		intent.setAction(Intent.ACTION_MAIN);
		startActivity(intent);
	}


	public void setErrorInVisible(){
		// Hides the banner 3000 ms later on the looper of the calling thread; each call queues its
		// own runnable.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				error.setVisibility(View.GONE);
			}
		}, 3000);
	}

	public void updateUI(OpenVpnService service) {
		try{
			// Exceptions from startActiveDialog are only printed, so the stats refresh below still
			// runs.
			service.startActiveDialog(this);
		}catch (Exception e){
			System.out.println(e);
		}
		if (getExp){
			if (service.getConnectionState() == 5){
				getExp = false ;
				error.setVisibility(View.VISIBLE);
				error.setBackgroundResource(R.drawable.ddred);
				error.setText("Successfully Connected");
				setErrorInVisible();

				// The expiry request waits 5000 ms after the first state-5 update of a connect.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getExpireDate();
					}
				}, 5000);
			}

		}

		String speed ="0 kb/s";
		String timer ="00:00:00";
		String upspeed="0 kb/s";

		// Only state 5 shows live values, with the state name in green; every other state keeps
		// the zero defaults above and shows its name in red.
		if (service.getConnectionState() == 5) {
			// The two speed fields show humanReadableByteCount of the service's rx and tx byte
			// counters, and the timer formats the time since service.startTime.
			speed = OpenVpnService.humanReadableByteCount(service.getStats().rxBytes, true);
			upspeed = OpenVpnService.humanReadableByteCount(service.getStats().txBytes, true);
			timer = OpenVpnService.formatElapsedTime(service.startTime.getTime());
			status.setTextColor(Color.parseColor("#10a636"));
			status.setText(service.getConnectionStateName());

		}else{

			status.setTextColor(Color.parseColor("#D53333"));
			status.setText(service.getConnectionStateName());
		}
		txtTime.setText(timer);
		mDownloadSpeedView.setText(speed);
		mUploadSpeedView.setText(upspeed);
	}

	@Override
	public void finish() {
		super.finish();
	}


	public void getExpireDate() {
		// The base URL is the decrypted stored domain with the API path appended.
		StringRequest request = new StringRequest(Request.Method.POST,
				AES.decrypt(PreferenceUtils.getDomain(getApplicationContext())) + "api/user/get-expire-date",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Only a reply whose error field is the string "false" updates the
							// view and stores the text for the next onCreate; other replies, parse
							// errors and network failures change nothing.
							if (jsonObject.getString("error").equals("false")) {
								expiryview.setTextColor(Color.parseColor("#11E10A"));
								expiryview.setText("Expiry Date: " + jsonObject.getString("data"));
								PreferenceUtils.setExpire(getApplicationContext(), "Expiry Date: " + jsonObject.getString("data"));
							}

						} catch (Exception e) {
							System.out.println(e);

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// The request body carries one form field, user, holding the stored pin.
				params.put("user", PreferenceUtils.getPin(getApplicationContext()));
				return params;
			}
		};

		request.setShouldCache(false);
		// Each call builds one request queue, stopped once its request has finished.
		RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
		queue.addRequestFinishedListener(finished -> queue.stop());
		queue.add(request);
		queue.getCache().clear();
	}

	public void callApi(final String what , String url, String username, String password ) {
		System.out.println("hello");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println(response);
						try {
							JSONObject jsonObject = new JSONObject(response);
								// A success reply starts the VPN only for the connect action; a
								// disconnect reply is only printed.
								if (jsonObject.getString("error").equals("false")) {

									if(what.equals("connect")){
										getOCSVpnServer();
									}

								}

						} catch (Exception e) {
							System.out.println(e);

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Sent as form fields of the POST body through getParams.
				params.put("username", username);
				params.put("password", password);
				return params;
			}
		};

		stringRequest.setShouldCache(false);
		RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
		queue.addRequestFinishedListener(finished -> queue.stop());
		queue.add(stringRequest);
		queue.getCache().clear();

	}
}
