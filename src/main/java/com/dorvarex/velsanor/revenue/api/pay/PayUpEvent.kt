package com.dorvarex.velsanor.revenue.api.pay

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 支付完成消息
 */
@DontProguardClass
class PayUpEvent : SlyMessage
