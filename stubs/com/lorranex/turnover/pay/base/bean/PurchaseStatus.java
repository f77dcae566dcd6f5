// Stand-in for the Turnover payment SDK (not served): the steps a payment goes through.
package com.lorranex.turnover.pay.base.bean;

public enum PurchaseStatus {
    ORDER_SUCCESS,
    ORDER_FAIL,
    PAY_START,
    PAY_PAGE_SUCCESS,
    PAY_SUCCESS,
    PAY_FAIL,
    PAY_CANCEL
}
