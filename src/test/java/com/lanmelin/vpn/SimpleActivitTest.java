/*
 * Robolectric tests of the SimpleActivit connect screen against a local HTTPS panel and an
 * in-process OpenVpnService. setUp starts the panel once on port 443, points the domain and pin
 * preferences at it, binds the service, and opens the activity. A connect tap gets its panel
 * answer asynchronously, so await polls until the activity starts the permission screen. runEngine
 * then plays that screen and the service start by hand.
 */
package com.lanmelin.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.openconnect.VpnProfile;
import app.openconnect.api.GrantPermissionsActivity;
import app.openconnect.core.OpenVpnService;
import app.openconnect.core.ProfileManager;

import com.sun.net.httpserver.HttpsServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivitTest {
    /**
     * This is static so one server serves every test: it is started lazily in setUp and stopped
     * once in stopPanel.
     */
    private static HttpsServer panel;
    private Application app;
    private OpenVpnService service;
    private SimpleActivit activity;

    @AfterClass
    public static void stopPanel() {
        panel.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        if (panel == null) {
            // 443 is the default port for the https domain stored below, which names no port.
            panel = PanelServer.start(443);
        }
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("domain", "https://vpnpanel.example/panel/").putString("pin", "4821").commit();
        service = Robolectric.setupService(OpenVpnService.class);
        // Any bindService to OpenVpnService now returns this instance's binder, so the activity
        // and the test watch the same service state.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class), service.onBind(null));
        activity = Robolectric.setupActivity(SimpleActivit.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops service starts made during setup, so later checks see only starts caused by the
        // test itself.
        shadowOf(app).clearStartedServices();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms each, about ten seconds, and idles the main looper each
        // round so posted callbacks run. On timeout it returns quietly and leaves the failure to
        // the assertion that follows.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent tapConnect(String user, String password) throws InterruptedException {
        activity.user.setText(user);
        activity.pass.setText(password);
        activity.mReconnectButton.performClick();
        // peek leaves the intent queued, so getNext below returns that same intent, or null if
        // nothing started within the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void runEngine(Intent grant) {
        // Creating the permission activity queues a startService whose intent carries the profile
        // UUID. Passing that intent to onStartCommand marks the service connected and notifies the
        // activity.
        Robolectric.buildActivity(GrantPermissionsActivity.class, grant).create();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int buttonImage() {
        // Returns the resource id the button's drawable was created from, for comparison with
        // R.drawable ids.
        return shadowOf(activity.mReconnectButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void goodAccountReplacesProfilesStoresLoginAndStartsVpn() throws Exception {
        // This old profile must be gone after a successful login, as the count of 1 below shows.
        ProfileManager.create("old.example");
        Intent grant = tapConnect("alice", "wonderland7");
        assertEquals(1, ProfileManager.getProfiles().size());
        VpnProfile profile = ProfileManager.getProfiles().iterator().next();
        assertEquals("sg.vpnserver.example", profile.hostname);
        assertEquals(GrantPermissionsActivity.class.getName(), grant.getComponent().getClassName());
        // The key is the package name plus ".UUID", the same key the permission activity and
        // OpenVpnService read.
        assertEquals(profile.getUUIDString(), grant.getStringExtra("com.lanmelin.vpn.UUID"));
        assertEquals("alice", PreferenceManager.getDefaultSharedPreferences(app).getString("usernameOC", null));
        assertEquals("wonderland7", PreferenceManager.getDefaultSharedPreferences(app).getString("passwordOC", null));
        runEngine(grant);
        assertEquals("CONNECTED", activity.status.getText().toString());
    }

    @Test
    public void wrongPasswordChangesNothing() throws Exception {
        VpnProfile kept = ProfileManager.create("kept.example");
        // Null means no activity was started within the await window.
        assertNull(tapConnect("alice", "builder42"));
        assertTrue(ProfileManager.getProfiles().contains(kept));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void connectedShowsLiveStatusOnceBannerAndKeptExpiry() throws Exception {
        assertEquals(R.drawable.disconnect, buttonImage());
        runEngine(tapConnect("alice", "wonderland7"));
        assertEquals(View.VISIBLE, activity.error.getVisibility());
        assertEquals("Successfully Connected", activity.error.getText().toString());
        assertEquals(R.drawable.connect, buttonImage());
        assertEquals("0 B", ((TextView) activity.findViewById(R.id.speedtextd)).getText().toString());
        // Backdating startTime by 5000 ms and advancing the looper five seconds lets the
        // once-a-second update show 00:00:05 without a real wait.
        service.startTime.setTime(service.startTime.getTime() - 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:00:05", activity.txtTime.getText().toString());
        // By this point the success banner has been hidden again.
        assertEquals(View.GONE, activity.error.getVisibility());
        await(() -> activity.expiryview.getText().length() > 0);
        assertEquals("Expiry Date: 2027-03-15", activity.expiryview.getText().toString());
        // A freshly created activity shows the date at once, so the value outlived the first
        // activity.
        SimpleActivit next = Robolectric.setupActivity(SimpleActivit.class);
        assertEquals("Expiry Date: 2027-03-15", next.expiryview.getText().toString());
    }

    @Test
    public void destroyReleasesBothBindingsAndTapBeforeBindingIsIgnored() {
        int bound = shadowOf(app).getBoundServiceConnections().size();
        Robolectric.buildActivity(SimpleActivit.class).setup().pause().stop().destroy();
        // Equal counts before and after a full lifecycle show that destroy released each binding
        // the activity made.
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, OpenVpnService.class));
        SimpleActivit unbound = Robolectric.setupActivity(SimpleActivit.class);
        unbound.mReconnectButton.performClick();
        // With binding refused no service ever arrives, so a tap must leave the status empty
        // instead of failing.
        assertEquals("", unbound.status.getText().toString());
    }

    @Test
    public void tapWhileConnectedStopsVpn() throws Exception {
        runEngine(tapConnect("alice", "wonderland7"));
        // A second tap while connected stops the VPN and resets the button image and the timer.
        activity.mReconnectButton.performClick();
        assertEquals("DISCONNECTED", activity.status.getText().toString());
        assertEquals(R.drawable.disconnect, buttonImage());
        assertEquals("00:00:00", activity.txtTime.getText().toString());
    }
}
