/*
 * SlyMessage carrying the new and previous VIP level info, either of which may be null.
 */
package com.dorvarex.velsanor.revenue.api.vip

import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class VipChangeEvent(val vipLevelInfo: VelsanorVip.VipLevelInfo?, val previousVipLevelInfo: VelsanorVip.VipLevelInfo?) : SlyMessage
