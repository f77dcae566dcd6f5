// Stand-in for Hydra's native part (libhydra not available): the Java stand-in in this package replaces the library, so nothing is loaded.
package com.renvaza._internal;

import android.content.Context;

public final class LoadLibraryUtils {
    private LoadLibraryUtils() {
    }

    /** Loads no native code: HydraJNIProxy runs in Java. Returns true, the runtime being present. */
    public static boolean loadLibrary(Context context, String libName) {
        return true;
    }
}
