/*
 * Final, empty class: it declares no fields or methods.
 */
package com.dorvarex.velsanor.framework.location;

public final class LocationConstants {
}
