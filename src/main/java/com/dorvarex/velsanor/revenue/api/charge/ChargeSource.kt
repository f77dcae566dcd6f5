/*
 * Names where a charge starts, each carrying a string code in value.
 */
package com.dorvarex.velsanor.revenue.api.charge

enum class ChargeSource(val value: String) {

    /**
     * 房间内充值
     */
    ROOM_CHARGE("room"),

    /**
     * 钱包内直接充值
     */
    WALLET_CHARGE("wallet"),

    /**
     * 其他充值
     */
    OTHER_CHARGE("other")

}
