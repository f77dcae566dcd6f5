/*
 * Static helpers that turn markup attribute strings into Android values. They convert dimension
 * strings to pixels, color strings to ARGB ints and back, and XML entities and URL escapes to
 * plain text.
 */
package com.ixnezo.richtextparser.xml.xmlobjdecode

import android.graphics.Color
import com.ixnezo.richtextparser.framework.kt.getDimenPixelSize
import com.ixnezo.richtextparser.richtext.RichTextSettings
import app.display.DimensionUtils
import app.display.LogManager

class ValueParser { companion object {
    /**
     * Returns pixels or null. Null, empty or unreadable input gives null, and parse errors are
     * logged instead of thrown.
     */
    @JvmStatic fun parseDimen(v: String?): Int? {
        if(v.isNullOrEmpty()) return null

        return try {
            // A value that starts with "px" and ends with "dp" is looked up as a dimen resource
            // name in the app package. An unknown name gives resource id 0, and so null. This
            // check is case-sensitive, unlike the suffix checks below.
            if (v.startsWith("px") && v.endsWith("dp")) {
                val resId = RichTextSettings.appContext.resources.getIdentifier(
                    v, "dimen",
                    RichTextSettings.appContext.packageName
                )
                if (resId != 0) getDimenPixelSize(resId) else null
            } else if (v.endsWith("dp", true)) {
                val sz = v.substring(0, v.length - 2)
                DimensionUtils.dpToPx(sz.toFloat())
            } else if (v.endsWith("sp", true)) {
                val sz = v.substring(0, v.length - 2)
                DimensionUtils.spToPx(sz.toFloat())
            } else if (v.endsWith("px", true)) {
                // Pixel values must be whole numbers: "12px" gives 12, while "12.5px" throws and
                // yields null.
                val sz = v.substring(0, v.length - 2)
                Integer.parseInt(sz)
            } else {
                // A value with no unit is read as dp.
                DimensionUtils.dpToPx(v.toFloat())
            }
        } catch (e: Exception) {
            LogManager.instance.error("ValueParser", "[parseDimenOrNull]:$e")
            null
        }
    }

    @JvmStatic fun unescapeXml(content: String): String {
        // "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;" and not "<".
        return content
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&amp;", "&")
            .replace("&apos;", "'")
            .replace("&quot;", "\"")
            .replace("&copy;", "©")
            .replace("\\n","\n")// 处理 XML 的换行方式
    }

    @JvmStatic fun parseColor(v: String?): Int? {
        if(v.isNullOrEmpty()) return null

        // Adds "#" when it is missing, so "ff0000" parses as "#ff0000". Color.parseColor throws
        // IllegalArgumentException for a format it does not know, and this method does not catch
        // it.
        val c = if(!v.startsWith("#")) "#$v" else v
        return Color.parseColor(c)
    }

    @JvmStatic fun colorToHex(color: Int): String {
        // For example, -65536 gives "#ffff0000". Leading zero digits are padded to eight digits.
        return "#" + color.toUInt().toString(16).padStart(8, '0')
    }

    @JvmStatic fun urlDecode(v: String): String {
        // Decodes percent escapes as UTF-8; URLDecoder also turns '+' into a space.
        val s = java.net.URLDecoder.decode(v, "utf-8")
        return s
    }
} }
