/*
 * Decodes dimension attributes into Int or Long through ValueParser.parseDimen and encodes
 * non-null values as their string plus px, so 12 becomes 12px.
 */
package com.ixnezo.richtextparser.richtext.annotation.coder

import app.display.LogManager
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import kotlin.reflect.KClass

class DimenAttributeCoder : IAttributeCoder {
    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        try {
            return if (needType == Int::class) {
                ValueParser.parseDimen(value)
            } else if (needType == Long::class) {
                // Long targets widen the Int parse, and a null parse stays null.
                val result = ValueParser.parseDimen(value)
                result?.toLong()
            } else null
        } catch (e: Exception) {
            // Parse failures are logged, then the method returns null.
            LogManager.instance.error("DimenAttributeCoder", "[attributeDecode]:$e")
        }
        return null
    }

    override fun attributeEncode(value: Any?): String? {
        return if (value != null) {
            value.toString() + "px"
        } else null
    }
}
