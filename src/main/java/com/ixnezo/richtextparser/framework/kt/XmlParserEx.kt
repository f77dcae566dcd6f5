/*
 * Pull-parser helpers that skip the document start or move forward to a named start tag.
 */
package com.ixnezo.richtextparser.framework.kt

import org.xmlpull.v1.XmlPullParser

internal fun skipToTag(parser: XmlPullParser, name:String) {
    var eventType = parser.eventType
    // The current event is checked before advancing, so a parser already on the tag stays put; an
    // absent tag stops at END_DOCUMENT.
    do {
        if (eventType == XmlPullParser.START_TAG && parser.name == name) {
            break
        }
        eventType = parser.next()
    } while (eventType != XmlPullParser.END_DOCUMENT)
}

/**
 * 跳过起始文档
 */
internal fun skipDocumentStart(parser: XmlPullParser) {
    if (parser.depth == 0) {
        //可能在上层就已经消耗起始文档了,因此检测如果是起始文档,跳过
        parser.next()
    }
}
