/*
 * Builds a device label from the Android build's brand and product.
 */
package com.yy.platform.loginlite.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceName() {
        return Build.BRAND + " " + Build.PRODUCT;
    }
}
