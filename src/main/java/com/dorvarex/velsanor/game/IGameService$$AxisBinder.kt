/*
 * Gives Axis a new GameService each time buildAxisPoint is called.
 */
package com.dorvarex.velsanor.game

import tv.athena.core.axis.AxisProvider

class `IGameService$$AxisBinder` : AxisProvider<IGameService> {
    override fun buildAxisPoint(c: Class<IGameService>): IGameService {
        return GameService()
    }
}
