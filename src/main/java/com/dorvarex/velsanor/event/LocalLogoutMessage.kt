/*
 * Empty Sly message whose class alone identifies the event, with no payload.
 */
package com.dorvarex.velsanor.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class LocalLogoutMessage : SlyMessage
