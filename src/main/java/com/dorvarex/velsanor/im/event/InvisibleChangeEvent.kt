/*
 * SlyMessage carrying two mutable user ids and an integer status; toString labels them
 * OnlineInvisibleEvent and prints operatorUid under the name targetUid.
 */
package com.dorvarex.velsanor.im.event

import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

@ProguardKeepClass
class InvisibleChangeEvent(
    /**
     * 谁执行此次操作。
     */
    var operatorUid: Long,
    /**
     * 被设置为隐身的用户。
     */
    var relativeUid: Long,
    var status: Int
): SlyMessage {
    override fun toString(): String {
        return "OnlineInvisibleEvent(targetUid=$operatorUid, relativeUid=$relativeUid, status=$status)"
    }
}
