package share.model

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

/**
 * @description Shared photos
 *
 */
class ShareMediaPhotos(val photos: ArrayList<Uri>) : ShareMedia
