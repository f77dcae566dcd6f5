/*
 * Holds four URL strings as plain data: a male and a female pair for PhotoSelect and for CaldeTor.
 */
package com.dorvarex.velsanor.framework.bean

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
data class PhotoSelectFaceGuide(
    val urlPhotoSelectMale: String,
    val urlPhotoSelectFemale: String,
    val urlCaldeTorMale: String,
    val urlCaldeTorFemale: String
)
