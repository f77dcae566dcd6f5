/*
 * Defines comment entries for a multi-type list adapter. Each entry class reports a fixed item
 * type number, and the companion's checks compare an entry's itemType against those numbers.
 * BaseComment holds the fields all comments share. ReplyComment adds what it answers, and
 * ExpandableComment groups a header comment with its replies and an expanded flag.
 */
package comment.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class CommentItemTypes {

    companion object ItemTypeChecker {
        val replyType = 2
        val titleType = 20
        val simpleType = 1
        val expandableType = 3
        val loadMoreType = 3

        /**
         * True for item types 1 and 2. For example, an ExpandableComment reports 3 and gives
         * false.
         */
        fun isSimpleOrReply(item: MultiItemEntity): Boolean {
            return item.itemType == replyType || item.itemType == simpleType
        }

        fun isSimple(item: MultiItemEntity): Boolean {
            return item.itemType == simpleType
        }

        fun isExpandable(item: MultiItemEntity): Boolean {
            return item.itemType == expandableType
        }

        fun isReply(item: MultiItemEntity): Boolean {
            return item.itemType == replyType
        }
    }

    abstract class BaseComment : MultiItemEntity {
        var content: CharSequence = ""
        var text: String = ""
        var createTime = 0L
        var userId = 0L
        var commentId: Long = 0L
        var nickname: String = ""
        var imageUrl: String = ""
        var extraInfo: String = ""
        var sendStatus: Int? = 2

        var remark: String? = ""

        /**
         * Equality looks only at commentId, so a SimpleComment and a ReplyComment that both have
         * id 5 are equal. A non-BaseComment turns into null through as?, and null never equals the
         * non-null Long, so the result is false.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? BaseComment)?.commentId == this.commentId
        }
    }

    class SimpleComment : BaseComment() {

        override fun getItemType(): Int {
            return ItemTypeChecker.simpleType
        }

    }

    class ReplyComment : BaseComment() {
        var parentId: Long = 0
        var replyText: String = ""
        var replyToNickname: String = ""
        var replyCount: Long? = 0

        override fun getItemType(): Int {
            return ItemTypeChecker.replyType
        }
    }


    class ExpandableComment : BaseComment() {
        var headerComment: SimpleComment? = null
        /**
         * The list reference is fixed, so replies are added to or removed from it in place.
         */
        val replies: MutableList<ReplyComment> = mutableListOf()
        var expanded = false

        override fun getItemType(): Int {
            return ItemTypeChecker.expandableType
        }

    }
}
