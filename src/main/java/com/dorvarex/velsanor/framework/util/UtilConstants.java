/*
 * Empty class: it declares no fields or methods.
 */
package com.dorvarex.velsanor.framework.util;

public class UtilConstants {
}
