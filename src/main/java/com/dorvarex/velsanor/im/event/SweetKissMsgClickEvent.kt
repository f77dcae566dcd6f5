/*
 * Field-less SlyMessage with no body, so its type alone carries meaning.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class SweetKissMsgClickEvent : SlyMessage
