/*
 * Records one login attempt on a channel: start and end time, a success flag and, for failures, an
 * error code and message; the two factory methods build the success or the failure form.
 */
package com.yy.platform.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginStatus {

    public long startTime;
    public long endTime;
    public int code;
    @NonNull
    public ChannelType channel;
    @Nullable
    public String message;
    public boolean success;

    /**
     * 生成成功的状态
     */
    public static LoginStatus successStatus(@NonNull ChannelType type, long startTime, long endTime) {
        // For a success, code stays 0 and message stays null, which toString then prints as they
        // are.
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.channel = type;
        loginStatus.success = true;
        loginStatus.startTime = startTime;
        loginStatus.endTime = endTime;
        return loginStatus;
    }

    /**
     * 生成失败的状态
     */
    public static LoginStatus failStatus(@NonNull ChannelType type, int code, @NonNull String message, long startTime, long endTime) {
        // Only this factory sets code and message, so those fields are filled only in failure
        // statuses.
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.channel = type;
        loginStatus.success = false;
        loginStatus.code = code;
        loginStatus.message = message;
        loginStatus.startTime = startTime;
        loginStatus.endTime = endTime;
        return loginStatus;
    }

    @Override
    public String toString() {
        // The label reads YYLoginStatus, not the class name.
        return "YYLoginStatus{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", isSuccess=" + success +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", channel=" + channel +
                '}';
    }
}
