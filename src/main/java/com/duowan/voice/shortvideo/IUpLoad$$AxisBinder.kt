/*
 * buildAxisPoint ignores clazz and constructs a new UpLoadImpl on every call.
 */
package com.duowan.voice.shortvideo

import com.duowan.voice.shortvideo.upload.impl.UpLoadImpl
import tv.athena.core.axis.AxisProvider

// Supplies the IUpLoad implementation to Axis
class `IUpLoad$$AxisBinder` : AxisProvider<IUpLoad> {
    override fun buildAxisPoint(clazz: Class<IUpLoad>): IUpLoad {
        return UpLoadImpl()
    }
}
