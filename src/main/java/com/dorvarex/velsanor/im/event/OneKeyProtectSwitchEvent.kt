/*
 * SlyMessage with no fields or members, so its type is its only content.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class OneKeyProtectSwitchEvent : SlyMessage {

}
