/*
 * Turns a bind-phone event into OnUrlVerifyListener calls. Code 10 reports success with the uid
 * parsed to a long (-1 passed as the default) and the credit. Any other code fails with 4, and the
 * listener unregisters itself after one response.
 */
package com.yy.platform.loginlite.nextverify;

import com.yy.platform.loginlite.Event;
import com.yy.platform.loginlite.LoginLog;
import com.yy.platform.loginlite.utils.CodeUtils;

final class UrlVerifyBindPhoneListener implements Event.IBindPhoneListener {

    /**
     * Both public fields must be set before a response arrives, since onResponse reads them
     * without null checks.
     */
    public int requestCode;
    public NextVerifyHelper.OnUrlVerifyListener urlVerifyListener;

    @Override
    public void onResponse(Event.Inform<Event.BindPhoneBean> response) {
        LoginLog.i("doUrlVerify bind phone Code: " + response.code);

        if (response.code == 10) {

            String uid = response.data.uid;
            String credit = response.data.credit;

            long longUid = CodeUtils.parseLongCode(uid, -1);
            urlVerifyListener.onSuccess(requestCode, longUid, credit);

        } else {
            urlVerifyListener.onFail(requestCode, 4);
        }

        Event.getInstance().unRegisterBindPhoneListener(this);
    }

}
