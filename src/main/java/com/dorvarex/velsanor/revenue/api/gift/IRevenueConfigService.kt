/*
 * Declares the revenue configuration contract: server config, gift-type checks, VIP image lists
 * and a large-consume dialog, resolved through its Axis binder.
 */
package com.dorvarex.velsanor.revenue.api.gift

interface IRevenueConfigService {

    val giftRecordUrl : String

    /**
     * Nullable, so callers must handle an absent config.
     */
    val serverConfig : ServerConfig?

    fun lastChargeResultCode() : Int

    fun init()

    /**
     *  大数值扣费弹窗
     */
    fun showLargeConsumeDialog(consumeValue: Long, operatorName: String)

    fun isConfessionGift(giftType: Int): Boolean

    /**
     * Takes a nullable gift type, unlike isConfessionGift.
     */
    fun isAdvancedConfessionGift(giftType: Int?): Boolean

    fun getVipImageList(): List<String>?

    fun getSeniorVipImageList(): List<String>?
    /**
     * 可以在小窗使用的服务名
     */
    val allRevenueSrvName: List<String>

}
