/*
 * A SlyMessage with no data; its type alone is the signal.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class OnBlinddateLivingDestroyEvent : SlyMessage
