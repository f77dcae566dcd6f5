/*
 * Supplies ILiveSdkHelper by building a new LiveSdkHelperImpl on each call; the class argument
 * goes unused.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.LiveSdkHelperImpl

import tv.athena.core.axis.AxisProvider

class `ILiveSdkHelper$$AxisBinder` : AxisProvider<ILiveSdkHelper> {
    override fun buildAxisPoint(clazz: Class<ILiveSdkHelper>): ILiveSdkHelper {
        return LiveSdkHelperImpl()
    }
}
