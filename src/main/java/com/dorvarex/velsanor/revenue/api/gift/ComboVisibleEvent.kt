package com.dorvarex.velsanor.revenue.api.gift

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * @Description 送礼界面显示的event
 * 礼物面板可见
 */
@DontProguardClass
class ComboVisibleEvent(val visible: Boolean) : SlyMessage
