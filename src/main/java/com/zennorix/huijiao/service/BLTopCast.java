/*
 * Forwards account, device, server, version and reward events to whichever activity is active, as
 * broadcasts. Each static method logs its event, then calls
 * ContextUtil.sendBroadcastToActiveActivity with a fixed action string and either the caller's
 * reason text or null. No instance or shared state is involved beyond the log tag.
 * notifyRefreshTokenDisable is the one method that checks a condition before sending.
 */
package com.zennorix.huijiao.service;

import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

/**
 * 通知最上层
 */

public class BLTopCast {
    private static final String TAG = "BLTopCast";

    /**
     * 完善资料
     */
    public static void notifyPerfectUserinfo() {
        LogUtil.i(TAG, "通知最上层 完善资料");
        // No reason parameter is taken, so the fixed text is sent as the payload.
        ContextUtil.sendBroadcastToActiveActivity("ACCOUNT_NEED_PERFECTUSERMSG", "完善资料");
    }

    /**
     * 永久禁用
     */

    public static void notifyAccountDisable(String accDisableReason) {
        LogUtil.i(TAG, "通知最上层 第一次永久禁用");
        ContextUtil.sendBroadcastToActiveActivity("ACCOUNT_DISABLE", accDisableReason);
    }

    /**
     * 设备禁用
     */
    public static void notifyDeviceDisable(String deviceDisReason) {
        LogUtil.i(TAG, "通知最上层 设备禁用");
        ContextUtil.sendBroadcastToActiveActivity("DEVICE_DISABLE", deviceDisReason);
    }

    /**
     * 服务器维护
     */
    public static void notifyServerBusy(String maintainReason) {
        LogUtil.i(TAG, "通知最上层 服务器维护");
        ContextUtil.sendBroadcastToActiveActivity("SERVER_BUSY", maintainReason);
    }

    /**
     * 强制更新
     */
    public static void notifyForceUpdateVersion(String reason) {
        LogUtil.i(TAG, "通知最上层 强制升级版本");
        ContextUtil.sendBroadcastToActiveActivity("FORCE_UPDATE_APP", reason);
    }

    /**
     * 强制提醒版本
     */
    public static void notifyForceHintVersion(String reason) {
        LogUtil.i(TAG, "通知最上层 强制提醒新版本");
        ContextUtil.sendBroadcastToActiveActivity("FORCE_HINT_VERSION", reason);
    }

    /**
     * 其他设备登录
     */
    public static void notifyOtherDeviceLogin(String reason) {
        LogUtil.i(TAG, "通知最上层 其他设备登陆该用户");
        ContextUtil.sendBroadcastToActiveActivity("OTHER_DEVICE_LOGIN", reason);
    }

    /**
     * 关播通知
     */
    public static void notifyIrregularitiesclose(String reason) {
        LogUtil.i(TAG, "通知直播间违规关闭通知");
        ContextUtil.sendBroadcastToActiveActivity("IRREGULARITIES_CLOSE", reason);
    }

    /**
     * 登录过期
     */
    public static void notifyRefreshTokenDisable() {
        LogUtil.i(TAG, "通知最上层 refreshToken过期");
        // An expired refresh token is only announced while AccountManager reports the current
        // account as valid; otherwise the method logs and returns without broadcasting.
        if (!AccountManager.getInstance().isCurrentAccountValid()) {
            LogUtil.i(TAG, "token 过期,但无效用户状态");
            return;
        }
        // The payload is null because this event carries no reason text.
        ContextUtil.sendBroadcastToActiveActivity("REFRESH_TOKEN_DISABLE", null);
    }

    /**
     * 弹奖励对话框
     */
    public static void notifyShowUnShowedReward() {
        LogUtil.i(TAG, "通知最上层弹奖励对话框");
        ContextUtil.sendBroadcastToActiveActivity("SHOW_REWARD_DIALOG", null);
    }

    public static void notifyForceSendSms(String text) {
        LogUtil.i(TAG, "通知最上层强制发短信");
        // The caller's text travels as the payload under UP_MSG_TO_SMSCENTER, unchanged.
        ContextUtil.sendBroadcastToActiveActivity("UP_MSG_TO_SMSCENTER", text);
    }


}
