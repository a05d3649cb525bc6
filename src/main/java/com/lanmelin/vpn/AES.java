package com.lanmelin.vpn;

/**
 * Stand-in: the stored domain and credentials are hidden values that this build does not decode,
 * so decrypt hands back what it is given.
 */
public class AES {

	public static String decrypt(String value) {
		return value;
	}
}
