/*
 * Carries no data; its type alone is the signal sent as a SlyMessage.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class HideKeyBoardEvent : SlyMessage
