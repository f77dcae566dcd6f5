/*
 * Describes one grid entry: its row kind and, for photos, the image url.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PhotoWallBeen(val type:PhotoItemType,var  url:String? = "")
