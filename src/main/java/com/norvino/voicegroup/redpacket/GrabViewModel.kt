/*
 * Passes the repository's valid red packet list fetch through as a suspend call, returning its
 * nullable response unchanged.
 */
package com.norvino.voicegroup.redpacket

import androidx.lifecycle.ViewModel
import com.yy.spf.redpacket.client.ClientRedPacket

class GrabViewModel : ViewModel(){

    suspend fun getValidRedPacketList():ClientRedPacket.GetValidRedPacketListResp? = RedPacketRepository.getValidRedPacketList()



}
