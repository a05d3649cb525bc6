/*
 * Maps a VPN log line to a short status label by checking for known phrases.
 */
package com.lanmelin.vpn.ServerLog;

public class SliptserverLog {
    /**
     * Shared across calls: a line matching no phrase returns the previous label.
     */
    static String returnValue = "";

    public static String serverstring(String logValue) {

        // First match wins, so order decides the label for lines holding several phrases.
        if (logValue.contains("Attempting to connect to server")) {
            returnValue = "Attempting to connect to server";
        } else if (logValue.contains("No route to host")) {

            returnValue = "Wrong server";

        } else if (logValue.contains("Login failed.")) {

            returnValue = "Login Failed";

        } else if (logValue.contains("VPN terminated with errors")) {

            returnValue = "Vpn terminated";

        } else if (logValue.contains("CONNECTED")) {

            returnValue = "CONNECTED";

        }
        return returnValue;
    }

}
