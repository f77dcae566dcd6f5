package com.dorvarex.velsanor.caldetor.api

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * isSuccess defaults to false, so an event built without an argument reports failure.
 */
@DontProguardClass
class FaceCertifySuccessEvent(var isSuccess: Boolean = false) : SlyMessage
