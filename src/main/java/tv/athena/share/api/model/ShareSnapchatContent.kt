/*
 * Media carrying text and a URL; mode starts as Automatic and file starts as null.
 */
package tv.athena.share.api.model

import java.io.File

class ShareSnapchatContent(
        val text: String,
        val url: String
) : ShareMedia {
    enum class Mode {
        Automatic,
        SHARE_URL_TO_FREIND
    }

    var mode: Mode = Mode.Automatic
    var file: File? = null
}
