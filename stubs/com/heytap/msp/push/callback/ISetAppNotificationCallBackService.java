// Stand-in for the OPPO (Heytap) push client's notification-switch callback (not served).
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {

    void onSetAppNotificationSwitch(int responseCode);
}
