/*
 * Supplies IFeedbackLogService through Axis, building a new FeedbackLogService on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.feedback

import com.dorvarex.velsanor.feedback.impl.FeedbackLogService
import tv.athena.core.axis.AxisProvider

class `IFeedbackLogService$$AxisBinder` : AxisProvider<IFeedbackLogService> {
    override fun buildAxisPoint(pointClass: Class<IFeedbackLogService>): IFeedbackLogService {
        return FeedbackLogService()
    }
}
