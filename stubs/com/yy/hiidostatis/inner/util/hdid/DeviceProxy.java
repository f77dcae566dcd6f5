// Stand-in for the statistics SDK's device-id helper (not served): the id is the one WellatoSDK keeps.
package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;

import com.yy.hiidostatis.api.WellatoSDK;

public final class DeviceProxy {

    private DeviceProxy() {
    }

    /** The device id (hdid); made once and kept in the app's preferences. */
    public static String getHdid(Context context) {
        return WellatoSDK.instance().getHdid(context);
    }
}
