// Stand-in for the statistics SDK's OAID reader (not served): no device OAID provider is reachable here, so the id is always empty.
package com.yy.hiidostatis.defs.controller;

import android.content.Context;

import com.yy.hiidostatis.api.WellatoSDK;

public enum OaidController {
    INSTANCE;

    private volatile String oaid = "";

    public String oaid() {
        return oaid;
    }

    /** Answers at once: init has ended without an id. */
    public void initOaidAsyn(Context context, WellatoSDK.Options.OaidInitListener listener) {
        if (listener != null) {
            listener.onInitFinish(true, oaid, "oaid unavailable");
        }
    }
}
