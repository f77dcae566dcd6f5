/*
 * An empty final class that declares no constants or other members.
 */
package com.dorvarex.velsanor.ad;

public final class AdConstants {
}
