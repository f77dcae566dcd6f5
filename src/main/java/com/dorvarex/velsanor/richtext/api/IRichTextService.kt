/*
 * Declares the rich-text contract: an init step, a showRichText call with an optional String
 * callback, and a suspend applyRichText that takes an optional Spannable to append.
 */
package com.dorvarex.velsanor.richtext.api

import android.content.Context
import android.text.Spannable
import android.widget.TextView

interface IRichTextService {

    /**
     * 初始化
     */
    fun init()

    fun showRichText(context: Context, textView: TextView, xmlStr: String, callback: ((String) -> Unit)? = null)

    suspend fun applyRichText(context: Context, textView: TextView, xmlStr: String, append: Spannable?)
}
