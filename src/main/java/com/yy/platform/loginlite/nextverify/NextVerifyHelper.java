/*
 * Runs the JS second verification. A one-shot listener is registered on the Event singleton, then
 * a DialogActivity is started with the dynVer, and the dialog's answer arrives through that
 * listener as OnJsVerifyListener calls. Every failure is reported with result code 4: a missing
 * dynVer, a failed Event response or an empty dynCode.
 */
package com.yy.platform.loginlite.nextverify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yy.platform.loginlite.DialogActivity;
import com.yy.platform.loginlite.Event;
import com.yy.platform.loginlite.LoginLog;
import com.yy.platform.loginlite.NextVerify;

public class NextVerifyHelper {

    public static void startJsVerify(Context context, NextVerify nextVerify,
                                     final int requestCode, final OnJsVerifyListener listener) {

        if (nextVerify == null || TextUtils.isEmpty(nextVerify.mDynVer)) {
            listener.onFail(requestCode, 4);
            return;
        }

        // The listener is registered before the activity starts so the response cannot arrive with
        // no one listening. It removes itself after the first response it handles.
        Event.getInstance().registerVerifyListener(new Event.IVerifyListener() {
            @Override
            public void onResponse(Event.Inform<Event.VerifyBean> response) {
                LoginLog.i("doJsVerify resultCode: " + response.code);

                if (response.isFail()) {
                    listener.onFail(requestCode, 4);
                } else {
                    String dynCode = response.data.dynCode;
                    if (!TextUtils.isEmpty(dynCode)) {
                        listener.onSuccess(requestCode, dynCode);
                    } else {
                        listener.onFail(requestCode, 4);
                    }
                }
                Event.getInstance().unRegisterVerifyListener(this);
            }
        });

        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("function", nextVerify.mDynVer);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start the dialog.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnJsVerifyListener {
        void onSuccess(int requestCode, String dynCode);

        void onFail(int requestCode, int resultCode);
    }

    public interface OnUrlVerifyListener {
        void onSuccess(int requestCode, long uid, String credit);

        void onFail(int requestCode, int resultCode);
    }
}
