/*
 * Converts color attributes between text and Int through ValueParser, logging and returning null
 * when decoding is asked for any target type other than Int.
 */
package com.ixnezo.richtextparser.richtext.annotation.coder

import app.display.LogManager
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import kotlin.reflect.KClass

class ColorAttributeCoder : IAttributeCoder {

    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        return if (needType != Int::class) {
            LogManager.instance.error("ColorAttributeCoder", "decode type is Int, not " + needType.java.canonicalName)
            null
        } else {
            ValueParser.parseColor(value)
        }
    }

    override fun attributeEncode(value: Any?): String? {
        // Any non-Int value, including null, encodes to null.
        return if (value != null && value is Int) {
            ValueParser.colorToHex(value)
        } else null
    }
}
