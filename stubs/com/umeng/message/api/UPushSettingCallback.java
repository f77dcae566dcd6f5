// Stand-in for the Umeng push client's settings callback (not served).
package com.umeng.message.api;

public interface UPushSettingCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
