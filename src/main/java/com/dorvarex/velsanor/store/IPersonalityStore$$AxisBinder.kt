/*
 * Implements AxisProvider for IPersonalityStore; each buildAxisPoint call returns a newly
 * constructed PersonalityRecommendStore instance.
 */
package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.PersonalityRecommendStore
import tv.athena.core.axis.AxisProvider

class `IPersonalityStore$$AxisBinder` : AxisProvider<IPersonalityStore> {

    override fun buildAxisPoint(clazz: Class<IPersonalityStore>): IPersonalityStore {
        return PersonalityRecommendStore()
    }

}
