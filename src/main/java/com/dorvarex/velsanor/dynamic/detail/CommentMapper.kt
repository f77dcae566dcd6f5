/*
 * Turns CommentShowInfo protocol messages into SimpleComment and ReplyComment items, and formats
 * counts for display. Both mappers copy fields one by one and convert ctime to relative time text.
 * When location or parent-user data is null, they fall back to empty strings or 0. Item slots are
 * reused: createTime receives the dynamic id, and imageUrl receives the formatted time.
 */
package com.dorvarex.velsanor.dynamic.detail

import com.dorvarex.velsanor.framework.util.TimeUtils
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import comment.model.CommentItemTypes
import comment.model.CommentItemTypes.ReplyComment
import comment.model.CommentItemTypes.SimpleComment

object CommentMapper {
    fun toCommentItem(comment: SpfAsyncdynamic.CommentShowInfo): SimpleComment {
        return SimpleComment().also {
            it.commentId = comment.commentInfo.commentId
            it.userId = comment.userInfo.uid
            it.sendStatus = comment.userInfo.gender
            it.text = comment.userInfo.extend
            it.nickname = comment.userInfo.nickName
            it.extraInfo = comment.userInfo.avatarUrl
            it.content = comment.commentInfo.content
            // createTime holds the dynamic id, which CommentOprPopupWindow later sends as
            // dynamicId when deleting or reporting.
            it.createTime = comment.commentInfo.dynamicId
            it.remark = comment.commentInfo.locationInfo?.ipZone?.let {
                it
            } ?: ""
            it.imageUrl = TimeUtils.formatRelativeTime(comment.commentInfo.ctime)
        }
    }

    fun toChildCommentItem(childComment: SpfAsyncdynamic.CommentShowInfo, commentId: Long) = ReplyComment().also {
        it.commentId = childComment.commentInfo.commentId
        it.content = childComment.commentInfo.content
        it.createTime = childComment.commentInfo.dynamicId
        it.userId = childComment.userInfo.uid
        it.text = childComment.userInfo.extend
        it.sendStatus = childComment.userInfo.gender

        it.nickname = childComment.userInfo.nickName

        it.extraInfo = childComment.userInfo.avatarUrl

        it.imageUrl = TimeUtils.formatRelativeTime(childComment.commentInfo.ctime)
        // replyCount carries the caller's commentId argument, not a count.
        it.replyCount = commentId
        it.replyToNickname = childComment.parentUserInfo?.nickName?.let { nickname ->
            nickname
        } ?: ""
        it.parentId = childComment.parentUserInfo?.uid?.let { uid ->
            uid
        } ?: 0L

        it.remark = childComment.commentInfo.locationInfo?.ipZone?.let { ipZone ->
            ipZone
        } ?: ""

        it.replyText = childComment.parentUserInfo?.avatarUrl?.let { avatarUrl ->
            avatarUrl
        } ?: ""
    }

    /**
     * Caps the display at 99: 150 gives "99+", while 99 gives "99".
     */
    fun formatCount(number: Long): String = if (number > 99L) "99+" else number.toString()

    /**
     * Subtracts CommentItemTypes.loadMoreType from the child list size, with no clamping at zero.
     */
    fun getOtherChildCount(comment: SpfAsyncdynamic.CommentShowInfo) = comment.childComment.size - CommentItemTypes.loadMoreType
}
