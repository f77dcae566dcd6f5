/*
 * Gives the Axis framework a new FeedbackImpl each time an IFeedback axis point is built.
 */
package com.norvino.feedback

import tv.athena.core.axis.AxisProvider

class `IFeedback$$AxisBinder` : AxisProvider<IFeedback> {
    override fun buildAxisPoint(cls: Class<IFeedback>): IFeedback {
        return FeedbackImpl()
    }
}
