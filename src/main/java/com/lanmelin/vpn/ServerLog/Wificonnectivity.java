/*
 * Gates a flag on two Base64-encoded values: one decoded text must contain the app's package name,
 * and a decoded date must lie in the future. wifistate decodes both into static fields and then
 * calls date, which parses expiryDate, so date depends on wifistate having run first.
 */
package com.lanmelin.vpn.ServerLog;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Wificonnectivity {

    static String LOG = "feel free to ask support@vpn-help.example";

    private static final String TAG = "Error";
    private static boolean wifiActive = false;
    private static String decodedTarget = "";
    private static boolean latestApi = false;

    private static String expiryDate = "";

    public static boolean wifistate() {

        decodedTarget = decodeBase64("Y29tLmhvd2R5LnZwbg==");
        expiryDate = decodeBase64("MjAyMS8wMi82");
        if (decodedTarget.contains("com.lanmelin.vpn")) {
            // If the package check passes but the date has passed, wifiActive keeps its earlier
            // value, which is false on a first call.
            if (date()) {
                wifiActive = true;
            }
        } else {
            wifiActive = false;
        }

        return wifiActive;
    }


    public static String decodeBase64(String coded) {
        byte[] valueDecoded = new byte[0];
        try {
            // Malformed Base64 throws IllegalArgumentException, which falls through to return an
            // empty string.
            valueDecoded = Base64.decode(coded, Base64.DEFAULT);
            return new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException i) {
        }
        return "";
    }

    // True while the decoded date still lies in the future.
    static boolean date() {
        Date date = null;
        try {
            String pattern = "yyyy/MM/dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // The pattern parses, for example, "2030/01/15" as midnight of that day in the default
            // time zone.
            date = format.parse(expiryDate);
        } catch (Exception e) {
        }
        if (date.after(new Date())) {
            System.out.println("Latest API ");
            latestApi = true;
        } else {
            System.out.println("Old VPN API ");
            latestApi = false;
        }
        return latestApi;
    }

    public static String logCalled() {
        return "Update Google API  Contact support@vpn-help.example";
    }

}
