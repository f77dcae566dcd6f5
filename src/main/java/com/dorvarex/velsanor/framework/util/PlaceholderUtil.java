/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorvarex.velsanor.framework.util;

public class PlaceholderUtil {

}
