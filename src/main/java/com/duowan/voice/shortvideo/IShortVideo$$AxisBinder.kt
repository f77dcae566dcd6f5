package com.duowan.voice.shortvideo

import tv.athena.core.axis.AxisProvider

// Supplies the IShortVideo implementation to Axis
class `IShortVideo$$AxisBinder` : AxisProvider<IShortVideo> {
    /**
     * Returns a new ShortVideoImpl on every call; clazz is not read.
     */
    override fun buildAxisPoint(clazz: Class<IShortVideo>): IShortVideo {
        return ShortVideoImpl()
    }
}
