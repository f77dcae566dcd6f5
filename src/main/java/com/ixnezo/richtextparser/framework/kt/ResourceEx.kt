/*
 * Extensions that resolve resource names and dimension ids through the app context held by
 * RichTextSettings.
 */
package com.ixnezo.richtextparser.framework.kt

import com.ixnezo.richtextparser.richtext.RichTextSettings

fun String.getDrawableId():Int{
    return try{
        val prefix="R.drawable."
        // Only strings that begin with the prefix are looked up: "R.drawable.icon" searches for
        // "icon", and anything else returns 0.
        if (indexOf(prefix)!=0) {
            return 0
        }
        val name=substring(prefix.length)
        // getIdentifier gives 0 for an unknown name, and thrown exceptions also map to 0.
        RichTextSettings.appContext.resources.getIdentifier(name,"drawable",RichTextSettings.appContext.packageName)
    }catch(ex:Exception){
        ex.printStackTrace()
        0
    }
}

val Int.dimenPixelSize get() = RichTextSettings.appContext.resources.getDimensionPixelSize(this)

@JvmName("dimenPixelSizeOf")
fun getDimenPixelSize(resId: Int): Int = resId.dimenPixelSize
