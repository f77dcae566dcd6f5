/*
 * Holds a single face-mask sticker URL as video chat configuration.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class VideoChatConfig (val faceMaskStickerUrl : String)
