/*
 * Holds the state for one dynamic's detail screen. It loads the dynamic from the cache first and
 * then from the network, pages in its comments, and applies like, comment and delete results to
 * LiveData that the screen observes. fetchDynamicDetail is expected to run first: it sets ownerUid
 * and owner and advances pageIndex, so loadMoreComments continues from the next page. Like and
 * comment counts are changed in place on the DynamicShowInfo held by dynamicDetail, which is then
 * set again so observers refresh. dynamicId must be set before any of the dynamic-level requests
 * are made.
 */
package com.dorvarex.velsanor.home.dynamic.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.kt.ResultPair
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.paging.tools.LockedLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.home.dynamic.DynamicRepository
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.BaseComment
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.CommentCollspand
import com.dorvarex.velsanor.home.dynamic.stat.DynamicStatReporter
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import kotlin.math.min

class DynamicDetailViewModel : ViewModel() {

    private val commentList = MutableLiveData<List<Comment.BaseComment>>()

    val dynamicDetail = MutableLiveData<SpfAsyncdynamic.DynamicShowInfo>()

    private val deleteResult = LockedLiveData<Int>()

    private val newComment = LockedLiveData<Comment.BaseComment>()
    val newCommentLiveData: LockedLiveData<Comment.BaseComment>
        get() = newComment

    private val commentError = LockedLiveData<ResultPair<Int, String>>()
    val commentErrorLiveData: LockedLiveData<ResultPair<Int, String>>
        get() = commentError

    /**
     * Guards reportDynamicImpression so the impression is reported at most once for this
     * ViewModel.
     */
    private var reported = false
    var dynamicId = 0L
    /**
     * Set to true only when the detail fetch returns resCode 9. Nothing here resets it.
     */
    var dynamicDeleted = false
    var ownerUid = 0L
    var sourceType: Int = DynamicDetailSource.DYNAMIC_LIST.source
    var owner = false
    // fetch dynamic detail: PageIndex
    var pageIndex = 0L

    fun observeCommentList(lifecycleOwner: LifecycleOwner, observer: Observer<List<Comment.BaseComment>>) {
        commentList.observe(lifecycleOwner, observer)
    }

    fun observeDynamicDetail(lifecycleOwner: LifecycleOwner, observer: Observer<SpfAsyncdynamic.DynamicShowInfo>) {
        dynamicDetail.observe(lifecycleOwner, observer)
    }

    fun observeDeleteResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) {
        deleteResult.observe(lifecycleOwner, observer)
    }

    fun fetchDynamicDetail() {
        // 优先读取缓存
        DynamicRepository.getCachedDetail(dynamicId)?.let {
            ownerUid = it.userInfo.uid
            owner = it.userInfo.uid == AuthApi.getUid()
            dynamicDetail.value = it
        }

        // 接口拉取数据
        DynamicRepository.fetchDynamicDetail(dynamicId) {
            // On failure dynamicDetail is set to null even if a cached copy was already shown, so
            // observers must handle a null value.
            if (it == null || it.resCode != 0) {
                Logger2.info(TAG, "fetchDynamicDetail() failed")
                if (it?.resCode == 9) dynamicDeleted = true
                dynamicDetail.value = null
                return@fetchDynamicDetail
            }

            // The first page of comments arrives inside the detail response itself.
            commentList.value = buildCommentItems(it.comment.toList())
            owner = it.dynamicShowInfo.userInfo.uid == AuthApi.getUid()
            ownerUid = it.dynamicShowInfo.userInfo.uid
            pageIndex++
            dynamicDetail.value = it.dynamicShowInfo

            // 写入缓存
            DynamicRepository.cacheDetail(dynamicId, it.dynamicShowInfo)
        }
    }

    fun toggleDynamicLike() {
        val dynamic = dynamicDetail.value ?: return
        // Requests a like (1) when likeFlag is not 1, and an unlike (2) otherwise. For example,
        // with likeFlag 0 and likeNum 5, a successful call leaves likeFlag 1 and likeNum 6.
        val opeType = if (dynamic.likeFlag != 1) 1 else 2
        Axis.getService(IWellato::class.java)?.sendEvent("40001", "0003", opeType.toString(), dynamicId.toString())
        DynamicRepository.toggleDynamicLike(dynamicId, opeType) {
            // Local state changes only on success. The tracking event above is sent before the
            // outcome is known.
            if (it) {
                dynamic.likeFlag = if (opeType != 2) {
                    dynamic.statisticsInfo.likeNum++
                    1
                } else {
                    dynamic.statisticsInfo.likeNum--
                    0
                }
                dynamicDetail.value = dynamic
            }
        }
    }

    fun postComment(content: String, parentCommentId: Long, topCommentId: Long, isParentComment: Boolean) {
        Logger2.info(TAG, "postComment() content: $content, parentCommentId: $parentCommentId, topCommentId: $topCommentId, isParentComment: $isParentComment,")
        DynamicRepository.postComment(content, dynamicId, parentCommentId, topCommentId) {
            // A null response only shows a toast. A non-zero resCode instead goes to
            // commentErrorLiveData and is reported as a failed comment action.
            if (it == null) {
                Logger2.info(TAG, "postComment() failed")
                ToastUtil.show(R.string.comment_error)
                return@postComment
            }

            if (it.resCode != 0) {
                commentError.value = ResultPair<Int, String>(it.resCode, it.message)
                DynamicStatReporter.reportCommentAction(1, 0)
                return@postComment
            }
            // A reply is bound to topCommentId so the view can place it under its thread, while a
            // parent becomes a new top-level item.
            newComment.value = if (isParentComment) {
                CommentModelFactory.createParent(it.commentShowInfo) as BaseComment
            } else {
                CommentModelFactory.createChild(it.commentShowInfo, topCommentId) as BaseComment
            }
            incrementCommentNum()
            DynamicStatReporter.reportCommentAction(1, 1, it.commentShowInfo.commentInfo.commentId)
        }
    }

    companion object {
        private const val TAG = "DynamicDetailViewModel"
    }

    /**
     * Flattens top-level comments into list items: each parent, its first preview replies,
     * and a collapsed item holding further replies when the parent has children.
     */
    private fun buildCommentItems(list: List<SpfAsyncdynamic.CommentShowInfo>): List<BaseComment> {
        val firstLevelMessages = mutableListOf<BaseComment>()

        list.forEach { comments ->
            val parent = CommentModelFactory.createParent(comments)
            firstLevelMessages.add(parent)
            var index: Int
            if (!comments.childComment.isNullOrEmpty()) {
                // This is the count of replies shown inline, not hidden ones. For example, with a
                // preview count of 2 and 5 children, indices 0..1 are added and index ends at 1.
                val hiddenRepliesSize = min(Comment.previewReplyCount, comments.childComment.size)
                index = hiddenRepliesSize - 1
                if (index >= 0) {
                    for (i in 0..index) {
                        val reply = comments.childComment[i]
                        firstLevelMessages.add(CommentModelFactory.createChild(reply, comments.commentInfo.commentId))
                    }
                }
            } else {
                index = 0
            }
            // The collapsed item depends on countChildren, not on childComment. It can therefore
            // be added with no replies inside it.
            if (CommentModelFactory.countChildren(comments) > 0) {
                val collapsed = CommentCollspand()
                collapsed.parent = parent
                val maxRepliesSize = min(comments.childComment.size, Comment.maxReplyCount)
                // Moves past the last previewed reply. Continuing the example with a cap of 10,
                // the loop runs over 2..4 and puts three replies in the collapsed item. With no
                // children, index becomes 1 and the range 1..-1 is empty.
                index++
                for (i in index .. (maxRepliesSize - 1)) {
                    comments.childComment[i].let { reply ->
                        collapsed.replies.add(CommentModelFactory.createChild(reply, comments.commentInfo.commentId))
                    }
                }
                firstLevelMessages.add(collapsed)
            }
        }
        return firstLevelMessages
    }

    fun deleteDynamic() {
        DynamicRepository.deleteDynamic(dynamicId) {
            deleteResult.postValue(it)
        }
    }

    fun reportDynamicView() {
        DynamicRepository.reportView(dynamicId)
    }

    fun toggleCommentLike(commentId: Long, parentId: Long, callback: (Boolean) -> Unit) {
        // The repository receives parentId before commentId.
        DynamicRepository.toggleCommentLike(parentId, commentId, callback)
    }

    fun loadMoreComments() {
        DynamicRepository.fetchTopComments(pageIndex, dynamicId) {
            if (it == null || it.resCode != 0) {
                Logger2.info(TAG, "fetchDynamicDetail() failed")
                // Failure publishes null to the comment list and leaves pageIndex unchanged, so a
                // retry asks for the same page.
                commentList.value = null
                return@fetchTopComments
            }

            pageIndex++
            commentList.value = buildCommentItems(it.comment.toList())
        }
    }

    private fun incrementCommentNum() {
        dynamicDetail.value?.let {
            // The count is mutated in place, so re-setting the same object is what notifies
            // observers.
            it.statisticsInfo.commentNum++
            dynamicDetail.value = it
        }
    }

    fun decrementCommentNum(toDelete: Int) {
        dynamicDetail.value?.let {
            val stat = it.statisticsInfo
            // The count is not clamped, so it can go below zero if toDelete exceeds the current
            // count.
            stat.commentNum -= toDelete.toLong()
            dynamicDetail.value = it
        }
    }

    fun reportDynamicImpression() {
        if (reported) return
        reported = true
        // Gender falls back to 0 when the detail has not loaded yet.
        DynamicStatReporter.reportImpression(sourceType, dynamicDetail.value?.userInfo?.gender ?: 0, dynamicId, ownerUid)
    }
}
