/*
 * Declares three feedbackException overloads: a report URI with text and an optional expId, a
 * task, or a URI with text.
 */
package com.norvino.feedback

import com.dorvarex.velsanor.wellato.api.ReportCodeURI

interface IFeedback {
    fun feedbackException(uri: ReportCodeURI, feedback: String, expId: String?)
    fun feedbackException(feedback: FeedbackTask)
    fun feedbackException(uri: ReportCodeURI, feedback: String)

}
