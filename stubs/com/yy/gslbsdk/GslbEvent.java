// Stand-in for the GSLB HTTP-DNS SDK (not served): the SDK's event messages.
package com.yy.gslbsdk;

public final class GslbEvent {

    public interface GslbEventListener {
        void onMessage(String msg);
    }

    private GslbEvent() {
    }
}
