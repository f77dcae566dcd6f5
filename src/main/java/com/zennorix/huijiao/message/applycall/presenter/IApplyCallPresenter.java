/*
 * Declares the presenter operations for call requests: showing the apply-call dialog from a user
 * id with chat text or from either of two online-user types, showing the agree dialog, and sending
 * an agreement.
 */
package com.zennorix.huijiao.message.applycall.presenter;

import android.content.Context;

import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;

public interface IApplyCallPresenter {
    void showApplyCallDialog(Context context, int targetUserId, String chatMsg);

    /**
     * Overloads that differ only in the online-user type they take.
     */
    void showApplyCallDialogWithCurOnlineUser(Context context, OnlineUser curOnlineUser);

    void showApplyCallDialogWithCurOnlineUser(Context context, CurOnlineUser curOnlineUser);

    /**
     * 弹出同意对方通话申请的弹框。
     */
    void showAgreeCallDialog(Context context, int otherUserId);

    /**
     * 同意了对方的通话申请。
     */
    void agreeCall(int fromApplyCallUserId);
}
