// Stand-in for Cronet (not served): there is no Cronet native library to load, so nothing is initialized.
package org.chromium.net.impl;

import android.content.Context;

public final class CronetLibraryLoader {
    private CronetLibraryLoader() {
    }

    /**
     * Loads nothing and builds no engine: without the native library the callers keep to their
     * OkHttp path.
     */
    public static void ensureInitialized(Context context, CronetEngineBuilderImpl builder) {
    }
}
