/*
 * A thin ViewModel that passes send and config requests to RedPacketRepository and exposes the
 * balance flow of the IFamilyCall service as LiveData.
 */
package com.norvino.voicegroup.redpacket

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import com.norvino.voicegroup.api.IFamilyCall
import com.yy.spf.redpacket.client.ClientRedPacket
import tv.athena.core.axis.Axis

class SendViewModel : ViewModel() {

    /**
     * Returns null when the service is absent. Each call builds a new LiveData, and repeated equal
     * balances are dropped.
     */
    fun getBalance(): LiveData<Long>? {
        return Axis
            .getService(IFamilyCall::class.java)
            ?.getBalanceFlow()
            ?.asLiveData()
            ?.distinctUntilChanged()
    }

    suspend fun sendRedPacket(
        amount: Long,
        quantity: Int,
        remark: String
    ): ClientRedPacket.SendRedPacketResp? {
        return RedPacketRepository.sendRedPacket(amount, quantity, remark)
    }

    suspend fun getRedPacketConfig(): ClientRedPacket.GetRedPacketConfigResp? {
        return RedPacketRepository.getRedPacketConfig()
    }

}
