/*
 * Base share payload: title, description and media are fixed, while link, bitmap, mode and share
 * text and URL stay settable.
 */
package tv.athena.share.api.model

import android.graphics.Bitmap

open class ShareMediaContent(val title: String, val description: String, val media: ShareMedia) {

    enum class Mode {
        Automatic,
        Native,
        Web
    }

    var link: String? = ""
    var bitmap: Bitmap? = null
    var mode : Mode = Mode.Automatic
    var shareText : String= ""
    var shareUrl : String = ""
}
