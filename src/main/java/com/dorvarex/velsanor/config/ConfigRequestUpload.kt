/*
 * Forwards config request failure events to feedback reporting when a remote config switch is on.
 * register() must be called so that Sly delivers events to configRequestFailure.
 */
package com.dorvarex.velsanor.config

import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.norvino.feedback.IFeedback
import tv.athena.core.axis.Axis
import sly.messages.ConfigRequestFailureEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 网络请求失败数据上报
 */
object ConfigRequestUpload {
    fun register() {
        Sly.subscribe(this)
    }

    @MessageBinding(scheduler = 1)
    fun configRequestFailure(event: ConfigRequestFailureEvent) {
        // When the switch is off, the event is dropped without logging. The event content is only
        // logged; the feedback call sends fixed values.
        if (AppConfigV2.getBoolean(AppConfigKey.HTTP_REQUEST_FAILURE_UPLOAD)) {
            Logger2.info("ConfigRequestUpload", event.content.toString())
            Axis.getService(IFeedback::class.java)?.feedbackException(ReportCodeURI.HTTP_REQUEST_FAILURE, "0", "httpRequestFailure")
        }
    }

}
