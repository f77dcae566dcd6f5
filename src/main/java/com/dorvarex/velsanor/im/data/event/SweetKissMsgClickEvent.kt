/*
 * SlyMessage with no fields, so its type alone is the signal.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class SweetKissMsgClickEvent : SlyMessage
