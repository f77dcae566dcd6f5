/*
 * Turns a family lookup result into a channel join: on success it joins through joinNewChannel
 * with the caller's callback, otherwise it reports false at once.
 */
package com.norvino.voicegroup.chat

import app.family.user.Session2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation

class JoinGroupByChannelIdCallback(private val callback: ((Boolean) -> Unit)?) :
    (Boolean, FamilySvcAggregation.FamilyInfo) -> Unit {

    override fun invoke(success: Boolean, result: FamilySvcAggregation.FamilyInfo) {
        if(success){
            val groupInfo = result.groupInfo
           ChannelConnectManager.joinNewChannel(Session2.Factory.fromFamilyGroupInfo(groupInfo),callback)
        }else{
            callback?.invoke(false)
        }
    }
}
