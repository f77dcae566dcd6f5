/*
 * An immutable pair of non-null title and content strings.
 */
package com.duowan.voice.room.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class EnterRoomRequirementsBz(val title:String,val content:String)
