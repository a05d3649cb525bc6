/*
 * Unit tests for SliptserverLog.serverstring, which maps a raw log line to a short status, and for
 * Wificonnectivity, whose gate returns false and whose Base64 decoder returns an empty string for
 * input it cannot decode.
 */
package com.lanmelin.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanmelin.vpn.ServerLog.SliptserverLog;
import com.lanmelin.vpn.ServerLog.Wificonnectivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerLogTest {

    @Test
    public void logLinesMapToShortStatus() {
        assertEquals("Attempting to connect to server", SliptserverLog.serverstring("I: Attempting to connect to server 1.2"));
        assertEquals("Wrong server", SliptserverLog.serverstring("E: No route to host"));
        assertEquals("Vpn terminated", SliptserverLog.serverstring("VPN terminated with errors"));
        assertEquals("CONNECTED", SliptserverLog.serverstring("state CONNECTED"));
        // A line with both CONNECTED and "Login failed" maps to Login Failed, and so does the
        // unmatched "keepalive", so Login Failed is also the fallback.
        assertEquals("Login Failed", SliptserverLog.serverstring("CONNECTED then Login failed."));
        assertEquals("Login Failed", SliptserverLog.serverstring("keepalive"));
    }

    @Test
    public void expiryGateOfThisBuildIsClosed() {
        assertFalse(Wificonnectivity.wifistate());
        assertEquals("", Wificonnectivity.decodeBase64("not base64!"));
    }
}
