package com.dorvarex.velsanor.revenue.api.gift

/**
 * || 微服务名 ||	egbd	|| egmbrp ||egmdb||
 * || 战区	||s2s名称	||s2s名称	||s2s名称	||bucket名称 ||
 * || SG	||S2S-SG  ||S2S-SG	||S2S-SG	|| egmdb	||
 * || TH	||S2S-TH  ||S2S-TH	||S2S-TH	|| egmdb	||
 */
class ServerConfig(
        val s2sname: String? = null,
        val serviceName: String? = null,
        val functionName: String? = null,
        val broadcastGroupType: Long? = null,
        val bucket: String? = null,
        val businessBucket: String? = null
) {
    /**
     * Every field defaults to null, so a partly filled config still prints, with the missing
     * values shown as null.
     */
    override fun toString(): String {
        return "ServerConfig(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, broadcastGroupType=$broadcastGroupType, bucket=$bucket, businessBucket=$businessBucket)"
    }
}
