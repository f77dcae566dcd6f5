/*
 * Pairs an optional in-room user record with its list position.
 */
package com.norvino.voicegroup.chat.onlineuser

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation

data class WrapOnlineUserData(
    val data: FamilySvcAggregation.BizUserInfo?,
    val index: Int
)
