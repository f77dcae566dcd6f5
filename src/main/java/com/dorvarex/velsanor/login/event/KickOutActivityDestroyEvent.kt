/*
 * Empty SlyMessage type with no fields; its class alone identifies the event.
 */
package com.dorvarex.velsanor.login.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class KickOutActivityDestroyEvent: SlyMessage
