/*
 * A message with no fields: its type alone is the signal to receivers.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FindPasswordEvent : SlyMessage
