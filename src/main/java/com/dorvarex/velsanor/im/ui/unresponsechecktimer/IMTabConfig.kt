/*
 * Mutable holder of eight integer settings for an IM tab, each starting at zero until other code
 * assigns it; it has no logic beyond a readable toString.
 */
package com.dorvarex.velsanor.im.ui.unresponsechecktimer

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class IMTabConfig {
    /**
     * Every field defaults to zero, so a config that is never filled in reads as all zeros.
     */
    var payChatAlterTimeout: Int = 0

    var responseCheckInterval: Int = 0

    var unreadCountLimit: Int = 0

    var anchorUnrepliedCountLimit: Int = 0

    var payChatUnrepliedCountLimit: Int = 0

    var closeAutoHelloTime: Int = 0

    var maskedUserInfoInterval: Int = 0

    var maleUnrepliedCountLimit: Int = 0

    /**
     * Builds one line of name=value pairs from the current field values, for logging.
     */
    override fun toString(): String {
        return "IMTabConfig(payChatAlterTimeout=$payChatAlterTimeout, responseCheckInterval=$responseCheckInterval, " +
                "unreadCountLimit=$unreadCountLimit, anchorUnrepliedCountLimit=$anchorUnrepliedCountLimit, " +
                "payChatUnrepliedCountLimit=$payChatUnrepliedCountLimit, closeAutoHelloTime=$closeAutoHelloTime, " +
                "maskedUserInfoInterval= $maskedUserInfoInterval)"
    }


}
