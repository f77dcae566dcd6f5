/*
 * Guards a one-time call to Cronet's library loader with a synchronized static flag, passing it a
 * builder whose build() returns null, so no engine is created here.
 */
package com.yy.transvod.player.cronet;

import android.content.Context;
import android.text.TextUtils;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.impl.CronetEngineBuilderImpl;
import org.chromium.net.impl.CronetLibraryLoader;

public class CronetInitializer {
    /**
     * Set before the loader call, so later calls return early even if that call throws.
     */
    private static boolean s_initial = false;

    static synchronized public void initial(Context context) {
        if (TextUtils.equals("nocronet", "nocronet")) {
            return;
        }
        if (s_initial)
            return;
        s_initial = true;
        CronetLibraryLoader.ensureInitialized(context, new CronetEngineBuilderImpl(context) {
            @Override
            public ExperimentalCronetEngine build() {
                return null;
            }
        });
    }

}
