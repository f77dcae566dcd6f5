package com.dorvarex.velsanor.login.util;

/**
 * Empty utility class with no members and no behavior of its own.
 */
public class AppUtils {
}
