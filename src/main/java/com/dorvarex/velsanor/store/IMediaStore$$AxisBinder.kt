/*
 * Implements AxisProvider for IMediaStore by constructing a new MediaStoreService on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.MediaStoreService
import tv.athena.core.axis.AxisProvider

class `IMediaStore$$AxisBinder`:AxisProvider<IMediaStore>{

    override fun buildAxisPoint(clazz: Class<IMediaStore>): IMediaStore {
        return MediaStoreService()
    }
}
