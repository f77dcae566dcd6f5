// Stand-in for the Turnover payment SDK (not served): what a pay channel hands back for a finished purchase.
package com.lorranex.turnover.pay.base.bean;

public class PurchaseInfo {
    public final String data;
    public final String signature;

    public PurchaseInfo(String data, String signature) {
        this.data = data;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo{data='" + data + "', signature='" + signature + "'}";
    }
}
