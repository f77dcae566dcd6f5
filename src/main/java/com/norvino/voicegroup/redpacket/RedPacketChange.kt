package com.norvino.voicegroup.redpacket

import androidx.annotation.Keep
import tv.athena.core.sly.SlyMessage

/**
 * @param localData 是否为本地直接封装的消息
 * */
@Keep
class RedPacketChange constructor(
  val localData: Boolean = true,

  val redPacketId: Long = 0,

  val expiredAt: Long = 0
) : SlyMessage
