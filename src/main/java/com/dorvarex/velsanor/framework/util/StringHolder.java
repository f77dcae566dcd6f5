/*
 * Keeps one process-wide String in a static field that any caller can read or replace.
 */
package com.dorvarex.velsanor.framework.util;

public class StringHolder {

	public static String value;

	public static void setValue(String value) {
		StringHolder.value = value;
	}

	public static String getValue() {
		return value;
	}

}
