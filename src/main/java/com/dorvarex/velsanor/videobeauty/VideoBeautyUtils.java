/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvarex.velsanor.videobeauty;

public final class VideoBeautyUtils {
}
