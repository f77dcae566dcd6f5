/*
 * Declares an empty class with no members or behavior.
 */
package com.zalsaza.toolbox.camera.utils;

public class CameraUtilsMarker {
}
