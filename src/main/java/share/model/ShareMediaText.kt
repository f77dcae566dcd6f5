package share.model

import tv.athena.share.api.model.ShareMedia

/**
 * @description Share a text
 *
 */
class ShareMediaText : ShareMedia {
    /**
     * Reading text before it is assigned throws, since it is lateinit.
     */
    lateinit var text: String
}
