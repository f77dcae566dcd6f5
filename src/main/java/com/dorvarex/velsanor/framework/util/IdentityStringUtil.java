/*
 * Returns its String argument unchanged, null included, as a static helper.
 */
package com.dorvarex.velsanor.framework.util;

public class IdentityStringUtil {

	public static String identity(String x) {
		return x;
	}
	
}
