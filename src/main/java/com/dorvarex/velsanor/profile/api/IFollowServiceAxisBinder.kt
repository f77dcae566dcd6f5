/*
 * Binds IFollowService to FollowService: each buildAxisPoint call constructs and returns a new
 * FollowService, ignoring cls.
 */
package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.impl.FollowService
import tv.athena.core.axis.AxisProvider

class `IFollowService$$AxisBinder`: AxisProvider<IFollowService> {
    override fun buildAxisPoint(cls: Class<IFollowService>): IFollowService {
        return FollowService()
    }
}
