/*
 * Defines how a caller receives a possibly null address and a never-ask-again flag.
 */
package com.dorvarex.velsanor.framework.location

interface AddressCallback {

    /**
     * 回调地址及地址明细
     * @param myAddress 地址及地址明细
     */
    fun getMyAddress(myAddress: MyAddress?)

    fun neverAskAgain(isNeverAskAgain: Boolean)
}
