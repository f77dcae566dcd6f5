/*
 * Backs a dynamic's detail screen. It loads the post and its comments, posts new comments, and
 * runs like, delete and pin actions, publishing each result through its own LiveData. The caller
 * sets dynamicId, and listSource if needed, before calling fetchDynamicDetail. That call shows a
 * cached copy first, then the server response, and fills the first comment page; loadMoreComments
 * continues from the shared page counter. Repository callbacks write with setValue, while IO
 * coroutines use postValue or switch to Main. Most actions change the current DynamicShowInfo in
 * place and assign it again so observers redraw.
 */
package com.dorvarex.velsanor.dynamic.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.repository.DynamicAdminRepository
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.tools.LockedLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.CommentShowInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import comment.model.CommentItemTypes
import comment.model.CommentItemTypes.BaseComment
import app.account.AccountManager
import app.log3.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.util.AppContextUtil
import dynamic.ToastHelper
import tv.athena.core.axis.Axis

private const val TAG = "DynamicDetailViewModel"

class DynamicDetailViewModel : ViewModel() {
    companion object {
        /**
         * Gives 120 in debug builds and 24 * 60 * 60 = 86400 otherwise.
         */
        var defaultDuration =
            if (AppContextUtil.isDebug) 120 else 24 * 60 * 60
    }

    /**
     * Every repository call here reads this id, so it must be set before any fetch, like, delete
     * or pin call.
     */
    var dynamicId = 0L
    var authorUid = 0L
    var dynamicDeleted = false
    /** dynamic show info */
    val dynamicInfoLiveData = SafeLiveData<DynamicShowInfo>()
    /** comments */
    private val commentsLiveData = SafeLiveData<List<BaseComment?>>()

    /**
     * Starts at 0 and grows by one on each successful detail or load-more response, so the first
     * loadMoreComments call passes 1.
     */
    var page = 0L
    val newCommentLiveData: LockedLiveData<BaseComment?> = LockedLiveData()
    val commentErrorLiveData: LockedLiveData<Tuple2<Int, String?>> = LockedLiveData()
    private val deleteResultLiveData: LockedLiveData<Int?> = LockedLiveData()
    private val topResultLiveData: LockedLiveData<Int?> = LockedLiveData()
    private val cancelTopResultLiveData: LockedLiveData<Int?> = LockedLiveData()
    var admin = false
        private set
    var self = false
    private var exposureReported = false
    /**
     * Passed unchanged to the exposure report.
     */
    var listSource = DynamicDetailSource.DYNAMIC_LIST.source

    fun queryDynamicAdminReq() {
        // The query runs on IO and the result is applied on Main; a failed or empty result leaves
        // admin false.
        viewModelScope.launch(Dispatchers.IO) {
            val result = DynamicAdminRepository.queryIsAdmin()
            viewModelScope.launch(Dispatchers.Main) {
                admin = result.getOrNull()?.isAdmin ?: false
            }
        }

    }


    /**
     * fetch dynamic detail and comments
     */
    fun fetchDynamicDetail() {
        // A cached copy lets the screen render before the network answers; the response below then
        // replaces it.
        val cachedDynamicInfo = DynamicRepository.getCachedDynamicInfo(dynamicId)
        if (cachedDynamicInfo != null) {
            authorUid = cachedDynamicInfo.userInfo.uid
            self = cachedDynamicInfo.userInfo.uid == AccountManager.getCurrentUserId()
            dynamicInfoLiveData.value = cachedDynamicInfo
        }

        DynamicRepository.getDynamicDetail(dynamicId) { response ->
            if (response != null && response.resCode == 0 ) {
                commentsLiveData.value = buildCommentItems(response.comment.toList())
                // self and authorUid are set before dynamicInfoLiveData is assigned, so observers
                // triggered by that assignment already read the new values.
                self = response.dynamicShowInfo.userInfo.uid == AccountManager.getCurrentUserId()
                authorUid = response.dynamicShowInfo.userInfo.uid
                page++
                dynamicInfoLiveData.value = response.dynamicShowInfo
                // The fresh response is cached under the same id, so the next fetchDynamicDetail
                // for it starts from this copy.
                DynamicRepository.cacheDynamicInfo(dynamicId, response.dynamicShowInfo)
            } else {
                Logger2.info(TAG, "fetchDynamicDetail() failed")
                // dynamicDeleted is set before the null is published, so an observer receiving
                // null can tell result code 9 apart from other failures.
                if (response?.resCode == 9) {
                    dynamicDeleted = true
                }
                dynamicInfoLiveData.value = null
            }
        }
    }

    fun refreshDynamic() {
        DynamicRepository.reportDynamic(dynamicId)
    }

    fun loadMoreComments() {
        // Uses the current page, which was already advanced by fetchDynamicDetail, and replaces
        // the list value with only this page's items.
        DynamicRepository.getTopCommentList(page, dynamicId) { response ->
            if (response != null && response.resCode == 0 ) {
                page++
                commentsLiveData.value = buildCommentItems(response.comment.toList())
            } else {
                Logger2.info(TAG, "fetchDynamicDetail() failed")
                // Observers of commentsLiveData get null rather than an empty list on failure.
                commentsLiveData.value = null
            }
        }
    }

    /**
     * post comment
     */
    fun postComment(content: String, commentId: Long, topCommentId: Long, isParentComment: Boolean) {
        Logger2.info(TAG, "postComment() content: $content, parentCommentId: $commentId, topCommentId: $topCommentId, isParentComment: $isParentComment,")
        // commentId and topCommentId are forwarded to the repository as given; topCommentId is
        // also used to attach a reply to its top-level comment.
        DynamicRepository.postComment(content, dynamicId, commentId, topCommentId) { response ->
            if (response == null) {
                Logger2.info(TAG, "postComment() failed")
                ToastUtil.showToastResId(R.string.dynamic_comment_failed)
                // A null response only shows a toast; neither result LiveData is touched.
                return@postComment
            }
            if (response.resCode == 0) {
                // isParentComment chooses the mapping: a top-level item, or a child item linked to
                // topCommentId.
                val comment = if (isParentComment) CommentMapper.toCommentItem(response.commentShowInfo) else CommentMapper.toChildCommentItem(response.commentShowInfo, topCommentId)
                newCommentLiveData.value = comment
                incrementCommentNum()
                ToastHelper.reportDetailEvent(1, 1, response.commentShowInfo.commentInfo.commentId)
            } else {
                // The result code and the server message are passed together so the screen can
                // choose its error text.
                commentErrorLiveData.value = Tuple2(response.resCode, response.message)
                ToastHelper.reportDetailEvent(1, 0)
            }
        }
    }

    /**
     * build comment items
     */
    private fun buildCommentItems(responseList: List<CommentShowInfo>): List<BaseComment> {
        val result = mutableListOf<BaseComment>()
        for (response in responseList) {
            val headerComment = CommentMapper.toCommentItem(response)
            result.add(headerComment)
            var nextPostIndex = 0
            if (!response.childComment.isNullOrEmpty()) {
                // nextPostIndex becomes min(loadMoreType, child count) and marks where inline
                // children stop.
                if (CommentItemTypes.loadMoreType < response.childComment.size) {
                    nextPostIndex = CommentItemTypes.loadMoreType
                } else {
                    nextPostIndex = response.childComment.size
                }
                for (j in 0 until nextPostIndex) {
                    val childComment =
                        CommentMapper.toChildCommentItem(response.childComment[j], response.commentInfo.commentId)
                    result.add(childComment)
                }
            }

            // 判断是否存在未查询的子评论，如果是，则构建一个 ExpandableComment item 到列表中。
            if (CommentMapper.getOtherChildCount(response) > 0) {
                val expandableComment = CommentItemTypes.ExpandableComment()
                expandableComment.headerComment = headerComment
                // The replies range starts where inline children stopped; if titleSize is not
                // larger than nextPostIndex, replies stay empty.
                val titleSize = CommentItemTypes.titleType.coerceAtMost(response.childComment.size)
                for (z in nextPostIndex until titleSize) {
                    expandableComment.replies.add(
                        CommentMapper.toChildCommentItem(response.childComment[z], response.commentInfo.commentId)
                    )
                }
                result.add(expandableComment)
            }
        }
        return result
    }

    fun updateDynamicInfo(info: DynamicShowInfo) {
        // setValue is used here, so this must be called on the main thread.
        dynamicInfoLiveData.value = info
    }

    fun toggleCommentLike(opType: Long, commentId: Long, callBack: (result: Boolean) -> Unit) {
        DynamicRepository.deleteComment(commentId, opType, callBack)
    }

    fun toggleDynamicLike() {
        // Does nothing when no dynamic info has loaded yet.
        dynamicInfoLiveData.value?.run {
            // Local flag 1 means liked, so the request sends 2 to unlike and 1 to like; the wellato
            // event carries that same requested value.
            val likeFlag = if (this.likeFlag == 1) 2 else 1
            Axis.getService(IWellato::class.java)?.sendEvent("40001", "0003", likeFlag.toString(), this@DynamicDetailViewModel.dynamicId.toString())
            DynamicRepository.likeDynamic(this@DynamicDetailViewModel.dynamicId, likeFlag) { result ->
                if (!result) return@likeDynamic
                // After a successful unlike, the local flag becomes 0 rather than the requested 2,
                // and likeNum changes by one in either direction.
                this.likeFlag = if (likeFlag == 2) {
                    statisticsInfo.likeNum--;
                    0
                } else {
                    statisticsInfo.likeNum++;
                    1
                }
                // The same object is assigned again so observers see its changed fields.
                dynamicInfoLiveData.value = this
            }
        }
    }

    fun deleteDynamic() {
        DynamicRepository.deleteDynamic(dynamicId) {
            // postValue delivers the repository's result to observers on the main thread.
            deleteResultLiveData.postValue(it)
        }
    }

    fun deleteDynamicByAdmin() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = DynamicAdminRepository.deleteDynamicByAdmin(dynamicId)
            // Publishes the server result code, or null when the call fails.
            deleteResultLiveData.postValue(result?.getOrNull()?.resCode)
        }
    }

    fun topDynamicByAdmin(top: Boolean, topDuration: Int = 0) {
        // Both branches change recommendPoolTopIndex on the current info object only after
        // success: cancel sets it to 0 and pin sets it to 100. The result code is published either
        // way, or null when the call fails.
        if (!top) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = DynamicAdminRepository.cancelTopDynamicByAdmin(dynamicId)
                if (result.isSuccess) {
                    val dynamicShowInfo = dynamicInfoLiveData.value
                    dynamicShowInfo?.dynamicInfo?.recommendPoolTopIndex = 0
                    dynamicInfoLiveData.postValue(dynamicShowInfo)
                }
                cancelTopResultLiveData.postValue(result.getOrNull()?.resCode)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                // topDuration defaults to 0 when the caller does not pass one.
                val result = DynamicAdminRepository.topDynamicByAdmin(dynamicId, topDuration = topDuration)
                if (result.isSuccess) {
                    val dynamicShowInfo = dynamicInfoLiveData.value
                    dynamicShowInfo?.dynamicInfo?.recommendPoolTopIndex = 100
                    dynamicInfoLiveData.postValue(dynamicShowInfo)
                }
                topResultLiveData.postValue(result.getOrNull()?.resCode)
            }
        }
    }

    fun deleteCommentByAdmin(commentId: Long, callBack: (result: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = DynamicAdminRepository.deleteCommentByAdmin(dynamicId, commentId)
            // The callback is always run on Main, receiving only whether the delete call
            // succeeded.
            viewModelScope.launch(Dispatchers.Main) {
                callBack(result.isSuccess)
            }
        }
    }

    private fun incrementCommentNum() {
        // apply changes the counter in place; if no info has loaded, the elvis return skips the
        // assignment.
        dynamicInfoLiveData.value = dynamicInfoLiveData.value?.apply {
            statisticsInfo.commentNum++
        } ?: return
    }

    fun decrementCommentNum(count: Int) {
        dynamicInfoLiveData.value = dynamicInfoLiveData.value?.apply {
            // Subtracts the whole count at once.
            statisticsInfo.commentNum -= count
        } ?: return
    }

    fun reportExposure() {
        // Reports only once per view model instance, even if called many times.
        if (exposureReported) return
        exposureReported = true
        // If info has not loaded yet, gender falls back to 0, and authorUid stays 0 until a fetch
        // sets it.
        ToastHelper.reportEventWithIds(listSource, dynamicInfoLiveData.value?.userInfo?.gender ?: 0, dynamicId, authorUid)
    }

    /************************************* Observe Api *****************************************/
    fun observeDynamicInfo(lifecycleOwner: LifecycleOwner, observer: Observer<DynamicShowInfo?>) =
        dynamicInfoLiveData.observe(lifecycleOwner, observer)

    /**
     * Observers may receive null here when a load-more request fails.
     */
    fun observeComments(lifecycleOwner: LifecycleOwner, observer: Observer<List<BaseComment?>?>) =
        commentsLiveData.observe(lifecycleOwner, observer)

    fun observeDeleteResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int?>) =
        deleteResultLiveData.observe(lifecycleOwner, observer)

    fun observeTopResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int?>) =
        topResultLiveData.observe(lifecycleOwner, observer)

    fun observeCancelTopResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int?>) =
        cancelTopResultLiveData.observe(lifecycleOwner, observer)

}
