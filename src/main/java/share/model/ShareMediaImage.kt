package share.model

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

/**
 * @description Shared picture model
 *
 */
class ShareMediaImage : ShareMedia {
    /**
     * the share image uri
     */
    lateinit var uri: Uri
}
