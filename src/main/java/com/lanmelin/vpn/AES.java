package com.lanmelin.vpn;

/**
 * Stand-in: the stored domain is a hidden value that this build does not decode,
 * so decrypt hands back what it is given.
 */
public class AES {

	/**
	 * Null in gives null out, since nothing is parsed or checked.
	 */
	public static String decrypt(String value) {
		return value;
	}
}
