/*
 * Video share payload; set uri and title before reading them.
 */
package share.model

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

class ShareMediaVideo : ShareMedia {
    lateinit var uri: Uri
    lateinit var title: String
}
