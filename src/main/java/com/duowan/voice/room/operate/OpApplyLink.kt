package com.duowan.voice.room.operate

import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent

class OpApplyLink {

    /**
     * Created lazily on first use and given this instance as its link.
     */
    private val applyBindPhone by lazy {
        ApplyBindPhone(this)
    }
    /**
     * Public and mutable, so callers outside this class can read or reset it.
     */
    var applyPending = false
    private var applyPosition: Int? = null

    fun applyLink(applyPosition: Int?, applyFrom : String? = "") {

    }

    fun onBindPhoneSuccess(event: BindPhoneSuccessEvent) {

    }

}
