/*
 * Carries no data; the event type alone is the SlyMessage signal.
 */
package com.dorvarex.velsanor.revenue.api.gift

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class CloseGiftDialogEvent : SlyMessage
