/*
 * A SlyMessage with no fields, so receivers learn only that it was posted.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FreePrizeEvent : SlyMessage
