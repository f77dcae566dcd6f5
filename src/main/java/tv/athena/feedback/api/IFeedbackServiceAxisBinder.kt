/*
 * Supplies the Axis lookup for IFeedbackService, creating a new FeedbackServiceImpl on every
 * buildAxisPoint call and ignoring the class argument.
 */
package tv.athena.feedback.api

import app.feedback.FeedbackServiceImpl

import tv.athena.core.axis.AxisProvider

class `IFeedbackService$$AxisBinder`:AxisProvider<IFeedbackService> {
    override fun buildAxisPoint(axisPoint: Class<IFeedbackService>): IFeedbackService {
        return FeedbackServiceImpl()
    }
}
