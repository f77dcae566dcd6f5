package com.duowan.voice.room.operate

import message.ServiceUnicastEvent

class EventApplyLiveInterConnect {


    /**
     * Receives a raw ServiceUnicastEvent whose payload is still undecoded.
     */
    fun onApplyLiveInterConnect(event: ServiceUnicastEvent) {

    }
}
