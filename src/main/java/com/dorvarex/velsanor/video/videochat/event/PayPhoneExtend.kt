/*
 * Immutable holder pairing a payerUid and inviteId with a LpfExtbzPayphone.CostStandard protobuf
 * message.
 */
package com.dorvarex.velsanor.video.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

@DontProguardClass
data class PayPhoneExtend(val payerUid: Long, val inviteId: Long, val costStandard: LpfExtbzPayphone.CostStandard)
