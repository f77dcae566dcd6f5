/*
 * Wraps the rich text parser. setRichText renders markup into a TextView, loads images through
 * Glide and reports link clicks. init sets up the parser and routes its logging through a
 * LoggerFactory. parseUrlParams splits a query-style string into decoded key/value pairs; the
 * protocol handlers use it.
 */
package com.norvino.voicegroup.chat.richtext

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixnezo.richtextparser.richtext.RichTextParser
import com.ixnezo.richtextparser.richtext.RichTextSettings
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import app.logging.LoggerFactory
import net.renvetro.SLogBinder
import net.renvetro.SLog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.HashMap
import java.util.concurrent.TimeUnit

object RichTextHelper {

    fun setRichText(
        context: Context,
        textView: TextView,
        xmlStr: String,
        callback: ((link: String) -> Unit)?
    ) {
        RichTextParser.apply2TextView(
            textView,
            xmlStr,
            IRichTextCallBack.IRichTextImageLoader { source, desiredW, desiredH, timeoutMs ->
                val drawableBuilder =
                    Glide.with(context).asDrawable().load(source)
                // A zero in either dimension skips the override, so Glide picks the size itself.
                if (desiredW != 0 && desiredH != 0) {
                    drawableBuilder.override(desiredW, desiredH)
                }
                // Blocks the calling thread until the drawable is ready, throwing if that takes
                // longer than a fixed 10 seconds.
                drawableBuilder.submit().get(10, TimeUnit.SECONDS)
            },
            IRichTextCallBack.IClickLink { link ->
                if (callback != null) {
                    // With a null callback, link clicks are ignored.
                    callback(link)
                }
            })
    }

    fun init(context:Context) {
        RichTextSettings.init(RichTextSettings.InitConfig(context));

        // The binder hands back the same LoggerFactory instance on every call.
        SLog.setBinder(object : SLogBinder {
            val loggerFactory = LoggerFactory()

            override fun getILoggerFactory(): LoggerFactory {
                return loggerFactory
            }
        })
    }

    fun parseUrlParams(url: String): Map<String, String> {
        val paramMap = HashMap<String, String>()
        // Example: "uid=42&name=a%20b&flag" yields uid→"42", name→"a b", flag→"". A later
        // duplicate key overwrites the earlier one.
        val pairs = url.split("&")
        pairs.forEach { pair ->
            val keyValue: List<String> = pair.split("=")
            if (keyValue.size > 1) {
                try {
                    // Only the text between the first and second '=' is kept as the value, and it
                    // is percent-decoded as UTF-8.
                    paramMap[keyValue[0]] = URLDecoder.decode(keyValue[1], "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    // UTF-8 is always supported by the JVM, so this branch is not reached in
                    // practice.
                    e.printStackTrace()
                }
            }
            else if (!TextUtils.isEmpty(keyValue[0])) {
                // A bare key maps to an empty string. Empty segments, such as the one after a
                // trailing '&', are skipped.
                paramMap[keyValue[0]] = ""
            }
        }
        return paramMap
    }
}
