/*
 * An empty SlyMessage whose type alone carries the meaning.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class RandomRoomInEvent: SlyMessage
