// Stand-in for the Turnover payment SDK (not served): one product of the charge / subscribe lists.
package com.lorranex.turnover.pay.base.bean;

public class ProductInfo {
    public String name;
    public int cid;
    public String expand;
    public String productId;
    public double srcAmount;
    public String srcCurrencySymbol;
    public String payChannel;
    public String payMethod;
    public int offersRate;
    public String offersTips;
    public int offersType;
    public long destAmount;
    public double chargeRate;
    public String currencyCode;
    public String otherPrice;
    public int usedChannelType;

    @Override
    public String toString() {
        return "ProductInfo{name='" + name + "', cid=" + cid + ", productId='" + productId
                + "', srcAmount=" + srcAmount + ", destAmount=" + destAmount + ", offersType=" + offersType
                + ", offersRate=" + offersRate + ", usedChannelType=" + usedChannelType + ", expand='" + expand + "'}";
    }
}
