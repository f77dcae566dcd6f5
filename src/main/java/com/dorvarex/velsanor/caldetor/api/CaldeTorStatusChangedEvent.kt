/*
 * Defines an empty SlyMessage type whose instances carry no fields.
 */
package com.dorvarex.velsanor.caldetor.api

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class CaldeTorStatusChangedEvent : SlyMessage
