// Stand-in for the Pangle ad SDK (not served): the location the app lets the SDK see.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
