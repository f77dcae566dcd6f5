/*
 * Share message kinds, each carrying its string value, link or image.
 */
package com.dorvarex.velsanor.share.api

enum class ShowType(val value: String){
    LINK("link"),
    IMAGE("image")
}
