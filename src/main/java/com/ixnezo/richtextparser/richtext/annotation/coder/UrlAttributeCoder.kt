/*
 * URL-decodes attributes into String targets via ValueParser.urlDecode and encodes any non-null
 * value with toString, without encoding it again.
 */
package com.ixnezo.richtextparser.richtext.annotation.coder

import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import java.io.UnsupportedEncodingException
import kotlin.jvm.Throws
import kotlin.reflect.KClass

class UrlAttributeCoder : IAttributeCoder {
    @Throws(UnsupportedEncodingException::class)
    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        // Other target types yield null instead of an error.
        return if (needType == String::class) {
            return ValueParser.urlDecode(value)
        } else null
    }

    override fun attributeEncode(value: Any?): String? {
        return if (value != null) {
            value.toString()
        } else null
    }
}
