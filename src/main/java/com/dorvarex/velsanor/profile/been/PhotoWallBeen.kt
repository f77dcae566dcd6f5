/*
 * A photo wall cell: its item kind and the optional media it shows.
 */
package com.dorvarex.velsanor.profile.been

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PhotoWallBeen(val type: PhotoItemType, val data: VelsanorUser.MultiMedia?)
