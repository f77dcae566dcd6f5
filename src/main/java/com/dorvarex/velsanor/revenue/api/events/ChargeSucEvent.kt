package com.dorvarex.velsanor.revenue.api.events

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * @Description: 充值成功的通知
 */
@DontProguardClass
class ChargeSucEvent() : SlyMessage
