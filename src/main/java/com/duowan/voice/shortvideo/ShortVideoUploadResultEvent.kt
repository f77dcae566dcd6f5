/*
 * Carries an upload outcome flag and the optional resulting video as a Sly message.
 */
package com.duowan.voice.shortvideo

import tv.athena.core.sly.SlyMessage

data class ShortVideoUploadResultEvent(val uploadSuc : Boolean, val videoData : VideoBean?) : SlyMessage
