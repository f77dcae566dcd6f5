/*
 * Media carrying text, a content Uri and an image Uri; mixMode starts as Automatic.
 */
package tv.athena.share.api.model

import android.net.Uri

class ShareMixContent(
    val text: String,
    val contentUrl: Uri,
    val image: Uri
) : ShareMedia {
    enum class MixMode {
        Automatic,

        Image,

        Uri
    }

    var mixMode = MixMode.Automatic
}
