// Stand-in for the Umeng push client's registration callback (not served).
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
