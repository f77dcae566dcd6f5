// Stand-in for the OPPO (Heytap) push client's registration callback (not served).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    /** responseCode 0 with the registration id on success. */
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onError(int errorCode, String message);
}
