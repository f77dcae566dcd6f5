/*
 * Holds the parameters for a user-account request. Every field defaults to zero or null.
 * GetUserAccountParamBuilder fills the same fields one at a time, and build produces the data
 * object.
 */
package com.yy.mobile.framework.revenuesdk.gift.requestparam

import java.util.ArrayList

data class GetUserAccountParam(
        val uid: Long = 0,
        var appId: Int = 0,
        val channelId: Int = 0,
        val sid: Long = 0,
        val ssid: Long = 0,
        val retry: ArrayList<Int>? = null

) {
    /**
     * The builder's mutable fields have the same defaults as the data class. A field left unset
     * builds as 0 or null.
     */
    class GetUserAccountParamBuilder (
    ){
        var uid: Long = 0
        var appId: Int = 0
        var channelId: Int = 0
        var sid: Long = 0
        var ssid: Long = 0
        var retry: ArrayList<Int>? = null

        /**
         * Each call creates a new GetUserAccountParam from the current field values. The retry
         * list reference is passed through as it is.
         */
        fun build(): GetUserAccountParam {
            return GetUserAccountParam(
                uid = uid,
                appId = appId,
                channelId = channelId,
                sid = sid,
                ssid = ssid,
                retry = retry
            )
        }
    }
}
