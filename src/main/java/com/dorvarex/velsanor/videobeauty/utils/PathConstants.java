/*
 * Holds the platform file separator as a shared constant.
 */
package com.dorvarex.velsanor.videobeauty.utils;

import java.io.File;

public class PathConstants {
    public static final String SEPARATOR = File.separator;
}
