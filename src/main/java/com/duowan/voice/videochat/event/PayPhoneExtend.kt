/*
 * Groups the payer uid, the invite id and a protobuf CostStandard, and optionally an IncomeDesc,
 * which is null when not given.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

@DontProguardClass
data class PayPhoneExtend(
	val payerUid: Long,
	val inviteId: Long,
	val costStandard: LpfExtbzPayphone.CostStandard,
	val incomeDesc: IncomeDesc? = null
)
