// Stand-in for the Turnover payment SDK (not served): the result callback of a payment.
package com.lorranex.turnover.pay.base;

import com.lorranex.turnover.pay.base.bean.PayCallBackBean;
import com.lorranex.turnover.pay.base.bean.PurchaseStatus;

public interface IPayCallback<T> {

    void onSuccess(T result, PayCallBackBean payCallBackBean);

    void onFail(int code, String failReason, PayCallBackBean payCallBackBean);

    void onPayStart();

    void onPayStatus(PurchaseStatus status, PayCallBackBean payCallBackBean);
}
