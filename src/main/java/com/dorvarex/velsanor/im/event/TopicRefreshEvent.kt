/*
 * SlyMessage with no fields, so its class is all a receiver can match on.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class TopicRefreshEvent : SlyMessage
