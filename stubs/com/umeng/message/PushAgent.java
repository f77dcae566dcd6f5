// Stand-in for the Umeng push client (not served): there is no Umeng push service to reach, so registration and the enable/disable switches fail.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

public class PushAgent {
    private static final String UNAVAILABLE_CODE = "-1";
    private static final String UNAVAILABLE_MSG = "push service unavailable";
    private static volatile PushAgent instance;

    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAgent.class) {
                if (instance == null) {
                    instance = new PushAgent();
                }
            }
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String appSecret) {
    }

    private String resourcePackageName;

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure(UNAVAILABLE_CODE, UNAVAILABLE_MSG);
        }
    }

    public void enable(UPushSettingCallback callback) {
        if (callback != null) {
            callback.onFailure(UNAVAILABLE_CODE, UNAVAILABLE_MSG);
        }
    }

    public void disable(UPushSettingCallback callback) {
        if (callback != null) {
            callback.onFailure(UNAVAILABLE_CODE, UNAVAILABLE_MSG);
        }
    }
}
