/*
 * Mutable data holder for a beauty resource's name, url and md5.
 */
package com.dorvarex.velsanor.videobeauty.common

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class BeautyItem(var name: String, var url: String, var md5:String)
