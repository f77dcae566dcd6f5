package com.duowan.voice.room.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

/**
 * info is nullable, so users of this wrapper must handle a missing LiveDetail.
 */
@DontProguardClass
data class ChannelInfoWithLiveBzType(val info: Lpfm2ClientLivepublish.LiveDetail?)
