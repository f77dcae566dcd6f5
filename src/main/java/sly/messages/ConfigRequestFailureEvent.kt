/*
 * Sly event carrying a failure description; two events are equal, and hash alike, whenever their
 * content strings match.
 */
package sly.messages

import tv.athena.core.sly.SlyMessage

class ConfigRequestFailureEvent(val content: String) : SlyMessage {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ConfigRequestFailureEvent && content == other.content)
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "ConfigRequestFailureEvent(content=$content)"
    }

}
