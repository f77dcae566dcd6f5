/*
 * Callbacks fired when the VIP, charge or income areas are tapped.
 */
package com.dorvarex.velsanor.personal.revenueview

interface IPersonalRevenueViewClickListen {
    /**
     * 到vip 页面
     */
    fun gotoVip()

    /**
     * 充值页面
     */
    fun gotoCharge()

    /**
     * 收益页面
     */
    fun gotoIncome()
}
