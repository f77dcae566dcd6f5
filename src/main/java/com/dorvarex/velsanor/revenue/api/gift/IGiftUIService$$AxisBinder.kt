/*
 * Binds IGiftUIService to its GiftUIService implementation for the axis service lookup.
 */
package com.dorvarex.velsanor.revenue.api.gift

import com.dorvarex.velsanor.revenue.gift.GiftUIService
import tv.athena.core.axis.AxisProvider

class `IGiftUIService$$AxisBinder` : AxisProvider<IGiftUIService> {
  override fun buildAxisPoint(clazz: Class<IGiftUIService>): IGiftUIService {
    // Each call builds a new GiftUIService, ignoring clazz.
    return GiftUIService()
  }
}
