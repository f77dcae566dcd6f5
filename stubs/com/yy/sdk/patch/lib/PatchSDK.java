// Stand-in for the hot-patch SDK (com.yy.sdk.patch.lib): no patch server, so no patch is ever fetched or applied.
package com.yy.sdk.patch.lib;

import android.content.Context;

public class PatchSDK {
    private final Context context;
    private boolean restartWhenScreenOff;
    private boolean rollbackWhenScreenOff;
    private boolean debug;

    private PatchSDK(Context context) {
        this.context = context;
    }

    public static PatchSDK with(Context context) {
        return new PatchSDK(context);
    }

    public PatchSDK restartWhenScreenOff(boolean restart) {
        this.restartWhenScreenOff = restart;
        return this;
    }

    public PatchSDK rollbackWhenScreenOff(boolean rollback) {
        this.rollbackWhenScreenOff = rollback;
        return this;
    }

    public PatchSDK isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PatchSDK build() {
        return this;
    }

    /** Asks for a newer patch: there is none. */
    public void fetchPatchUpdate() {
    }
}
