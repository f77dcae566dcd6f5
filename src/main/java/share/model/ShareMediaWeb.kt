/*
 * Web share payload with title, description and image; type defaults to 0.
 */
package share.model

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

class ShareMediaWeb : ShareMedia {
    lateinit var title: String

    var type: Int = 0

    companion object {}

    lateinit var description: String

    lateinit var imageUri: Uri
}
