/*
 * Declares a final PushHelper class that has no declared fields or methods.
 */
package com.dorvarex.velsanor.push;

public final class PushHelper {
}
