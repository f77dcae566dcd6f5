/*
 * Axis provider that answers every lookup of IVideoEffectService with a new
 * VideoEffectServiceImpl.
 */
package tv.athena.live.component.videoeffect

import tv.athena.core.axis.AxisProvider

class `IVideoEffectService$$AxisBinder` : AxisProvider<IVideoEffectService> {
    override fun buildAxisPoint(c: Class<IVideoEffectService>): IVideoEffectService? {
        return VideoEffectServiceImpl()
    }
}
