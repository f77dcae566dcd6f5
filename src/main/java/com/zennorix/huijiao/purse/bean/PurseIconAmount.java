/*
 * One coin package as shown by ChoosePayAmountAdapter, filled by PayItem.toPurseIconAmount.
 */
package com.zennorix.huijiao.purse.bean;

public class PurseIconAmount {
    public int cid;
    public int rmb;//RMB
    public int offers;
    public int virtualCoin;

    public boolean selected;//是否是选中状态

}
