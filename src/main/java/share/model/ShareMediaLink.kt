package share.model

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

/**
 * @description Share web link model
 *
 */
class ShareMediaLink(val contentUrl: Uri) : ShareMedia {
    /**
     * Defaults to an empty string rather than null, though null may be assigned.
     */
    var description: String? = ""
}
