/*
 * Holds the OpApplyLink it was built for, and declares tip and start entry points plus a
 * @MessageBinding receiver for BindPhoneSuccessEvent.
 */
package com.duowan.voice.room.operate

import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import tv.athena.annotation.MessageBinding

class ApplyBindPhone(private val link: OpApplyLink) {

    fun showBindPhoneTip() {

    }


    fun startBindPhone() {

    }

    @MessageBinding
    fun onBindPhoneSuccessEvent(event : BindPhoneSuccessEvent) {

    }

}
