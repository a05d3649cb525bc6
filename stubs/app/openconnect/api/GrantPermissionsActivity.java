// Stand-in for the VPN engine's permission screen (app.openconnect, not rebuilt): there is no device VPN to allow, so it starts OpenVpnService for the profile and finishes.
package app.openconnect.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.openconnect.core.OpenVpnService;

public class GrantPermissionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getPackageName() + ".UUID";
        startService(new Intent(this, OpenVpnService.class).putExtra(key, getIntent().getStringExtra(key)));
        finish();
    }
}
