/*
 * Static helpers over the default shared preferences: the expiry text can be read and written,
 * while domain and pin are only read here. Each getter returns an empty string for a key never
 * set, and setExpire writes asynchronously through apply.
 */
package com.lanmelin.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getExpire(Context context) {
		return preferences(context).getString("expire", "");
	}

	public static void setExpire(Context context, String expire) {
		preferences(context).edit().putString("expire", expire).apply();
	}

	public static String getDomain(Context context) {
		return preferences(context).getString("domain", "");
	}

	public static String getPin(Context context) {
		return preferences(context).getString("pin", "");
	}
}
