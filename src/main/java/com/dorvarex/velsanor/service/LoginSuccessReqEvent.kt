/*
 * Empty marker message that is posted through Sly and carries no payload.
 */
package com.dorvarex.velsanor.service

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class LoginSuccessReqEvent: SlyMessage
