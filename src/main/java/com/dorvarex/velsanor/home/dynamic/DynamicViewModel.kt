/*
 * Keeps the state behind three feeds of dynamic posts (the general feed, the current user's own
 * posts, and the posts of the user in otherUid), along with notify messages and banners. All of it
 * is loaded through DynamicRepository and published as LiveData. Each feed follows the same cycle:
 * a fetch call resets its page counter to 1, loads the first page into the main list and moves the
 * counter forward. Load-more calls then request the counter's page, post the result to the
 * matching More list and move the counter again. Fetch and load-more share the page counters and
 * total-page counts, so fetch must run first. Repository callbacks assign LiveData.value directly,
 * so they must arrive on the main thread.
 */
package com.dorvarex.velsanor.home.dynamic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.NotifyMsg
import app.log3.Logger2

/**
 * 动态
 *
 */
class DynamicViewModel: ViewModel() {
    /**
     * First page of the general feed; fetchDynamicList posts null here, not an empty list, when
     * the page has no items.
     */
    val dynamicList = MutableLiveData<List<DynamicShowInfo>>()
    val dynamicListMore = MutableLiveData<List<DynamicShowInfo>>()
    /**
     * First page of the user's own posts; an empty or missing page is posted as an empty list.
     */
    val myDynamicList = MutableLiveData<List<DynamicShowInfo>>()
    val myDynamicListMore = MutableLiveData<List<DynamicShowInfo>>()
    val notifyMsgList = MutableLiveData<List<NotifyMsg>>()
    private val bannerList = MutableLiveData<List<VelsanorLiveplay.Banner>>()

    /**
     * Feed for the user in otherUid; it has no observe helper, so callers observe this field
     * directly.
     */
    val otherDynamicList = MutableLiveData<List<DynamicShowInfo>>()
    val otherDynamicListMore = MutableLiveData<List<DynamicShowInfo>>()

    /**
     * Holds the next page to request, not the last one loaded: fetch sets it to 1 and moves it to
     * 2 when more pages exist.
     */
    var dynamicPage = 1L
    /**
     * 0 means no reply yet or no totalPage in the last reply; the end checks treat 0 as not ended.
     */
    var dynamicTotalPage = 0L

    var myDynamicPage = 1L
    var myDynamicTotalPage = 0L

    var otherDynamicPage = 1L
    var otherDynamicTotalPage = 0L

    /**
     * Must be set before fetchOtherDynamicList or loadMoreOtherDynamicList, which pass it as the
     * user to query.
     */
    var otherUid = 0L

    fun observeDynamicList(lifecycleOwner: LifecycleOwner, observer: Observer<List<DynamicShowInfo>>) {
        dynamicList.observe(lifecycleOwner, observer)
    }

    fun observeDynamicListMore(lifecycleOwner: LifecycleOwner, observer: Observer<List<DynamicShowInfo>>) {
        dynamicListMore.observe(lifecycleOwner, observer)
    }

    fun observeNotifyMsgList(lifecycleOwner: LifecycleOwner, observer: Observer<List<NotifyMsg>>) {
        notifyMsgList.observe(lifecycleOwner, observer)
    }

    fun observeMyDynamicList(lifecycleOwner: LifecycleOwner, observer: Observer<List<DynamicShowInfo>>) {
        myDynamicList.observe(lifecycleOwner, observer)
    }

    fun observeMyDynamicListMore(lifecycleOwner: LifecycleOwner, observer: Observer<List<DynamicShowInfo>>) {
        myDynamicListMore.observe(lifecycleOwner, observer)
    }

    fun observeBannerList(lifecycleOwner: LifecycleOwner, observer: Observer<List<VelsanorLiveplay.Banner>>) {
        bannerList.observe(lifecycleOwner, observer)
    }

    /**
     * The list has ended when the total is known and the next page is past it, or when there is
     * only one page. Example: with a total of 3, fetch leaves the page at 2, two successful
     * load-mores move it to 4, and 4 > 3 ends the list.
     */
    fun isDynamicListEnd() : Boolean =
        dynamicTotalPage > 0 && (dynamicPage > dynamicTotalPage || 1L == dynamicTotalPage)

    fun isMyDynamicListEnd(): Boolean =
        myDynamicTotalPage > 0 && (myDynamicPage > myDynamicTotalPage || 1L == myDynamicTotalPage)

    fun isOtherDynamicListEnd(): Boolean =
        otherDynamicTotalPage > 0 && (otherDynamicPage > otherDynamicTotalPage || 1L == otherDynamicTotalPage)

    fun toggleDynamicLike(dynamicInfo: DynamicShowInfo, callback: ((Boolean, DynamicShowInfo) -> Unit)?) {
        // likeFlag 1 means the post is already liked, so the request is a cancel (2); any other
        // flag sends a like (1).
        val opeType = if (1 == dynamicInfo.likeFlag) 2 else 1
        DynamicRepository.toggleDynamicLike(dynamicInfo.dynamicInfo.dynamicId, opeType) { success ->
            if (success) {
                //点赞成功修改点赞数
                dynamicInfo.likeFlag = if (2 == opeType) 0 else 1

                // With no statistics info, only the flag changes.
                dynamicInfo.statisticsInfo?.let {
                    if (2 == opeType) {
                        //取消点赞
                        it.likeNum -= 1
                    } else {
                        //添加点赞
                        it.likeNum += 1
                    }
                }

                callback?.invoke(true, dynamicInfo)
            } else {
                // toggleDynamicLike 失败
                callback?.invoke(false, dynamicInfo)
            }
        }
    }

    fun fetchDynamicList() {
        dynamicPage = 1L

        DynamicRepository.queryDynamicList(dynamicPage) { resp ->
            this.dynamicTotalPage = resp?.totalPage ?: 0L

            Logger2.i(LOG_TAG, "requestDynamicList dynamicTotalPage = ${dynamicTotalPage}")

            // The counter moves past page 1 only when more pages exist, so a one-page feed keeps
            // page 1 and isDynamicListEnd reports the end.
            if (dynamicTotalPage > dynamicPage) {
                //当前页数小于总页数
                dynamicPage++
            }

            if (resp?.dynamicShowInfo.isNullOrEmpty()) {
                dynamicList.value = null
            } else {
                dynamicList.value = resp?.dynamicShowInfo?.toList()
            }

        }
    }

    /**
     * @param onlyUnread true: 只获取未读的，false：全部
     *  readFlag, 0=未读
     */
    fun fetchDynamicNotifies(onlyUnread: Boolean) {
        // A null reply and a non-zero resCode both publish an empty list, so observers receive a
        // list in every case.
        DynamicRepository.queryNotifyMsgList{ resp ->
            if (resp == null) {
                notifyMsgList.value = mutableListOf()
                return@queryNotifyMsgList
            }
            if (resp.resCode != 0) {
                notifyMsgList.value = mutableListOf()
            } else {
                val result = resp.notifyMsg
                // readFlag 0 marks a message as unread; when onlyUnread is false, every message is
                // kept.
                notifyMsgList.value = result.filter {
                    if (onlyUnread) {
                        0 == it.readFlag
                    } else {
                        true
                    }
                }.toMutableList()
            }
        }
    }

    fun fetchMyDynamicList() {
        myDynamicPage = 1L

        DynamicRepository.queryMyDynamicList(myDynamicPage) { resp ->
            this.myDynamicTotalPage = resp?.totalPage ?: 0L

            if (myDynamicTotalPage > myDynamicPage) {
                //当前页数小于总页数
                myDynamicPage++
            }

            if (resp?.dynamicShowInfo.isNullOrEmpty()) {
                myDynamicList.value = mutableListOf()
            } else {
                myDynamicList.value = resp?.dynamicShowInfo?.toList()
            }
        }
    }

    fun fetchOtherDynamicList() {
        otherDynamicPage = 1L

        DynamicRepository.queryOtherDynamicList(otherDynamicPage, otherUid) { resp ->
            this.otherDynamicTotalPage = resp?.totalPage ?: 0L

            if (otherDynamicTotalPage > otherDynamicPage) {
                //当前页数小于总页数
                otherDynamicPage++
            }

            if (resp?.dynamicShowInfo.isNullOrEmpty()) {
                otherDynamicList.value = null
            } else {
                otherDynamicList.value = resp?.dynamicShowInfo?.toList()
            }
        }
    }

    fun loadMoreMyDynamicList() {
        // Besides the end check, this call also stops when the total page count is 0, meaning no
        // fetch has reported pages. Posting null to the More list lets observers finish their
        // loading state.
        if (isMyDynamicListEnd() || 0L == myDynamicTotalPage) {
            ToastUtil.showToast(R.string.dynamic_list_end)
            myDynamicListMore.value = null
            return
        }

        DynamicRepository.queryMyDynamicList(myDynamicPage) { resp ->
            this.myDynamicTotalPage = resp?.totalPage ?: 0L

            if (resp?.dynamicShowInfo.isNullOrEmpty()) {
                myDynamicListMore.value = null
            } else {
                myDynamicListMore.value = resp?.dynamicShowInfo?.toList()
                // The counter moves only after a non-empty page, so a null or empty reply leaves
                // the same page for the next attempt.
                myDynamicPage++
            }
        }
    }

    fun loadMoreDynamicList() {
        if (isDynamicListEnd()) {
            ToastUtil.showToast(R.string.dynamic_list_end)
            dynamicListMore.value = null
            return
        }

        // The total is refreshed from every reply; a null reply sets it to 0, which
        // isDynamicListEnd treats as not ended.
        DynamicRepository.queryDynamicList(dynamicPage) { resp ->
            this.dynamicTotalPage = resp?.totalPage ?: 0L

            if (resp?.dynamicShowInfo.isNullOrEmpty()) {
                dynamicListMore.value = null
            } else {
                dynamicListMore.value = resp?.dynamicShowInfo?.toList()
                // As with the other feeds, the page moves forward only when items arrived.
                dynamicPage++
            }
        }
    }


    fun loadMoreOtherDynamicList() {
        if (isOtherDynamicListEnd()) {
            ToastUtil.showToast(R.string.dynamic_list_end)
            otherDynamicListMore.value = null
            return
        }

        DynamicRepository.queryOtherDynamicList(otherDynamicPage, otherUid) { resp ->
            this.otherDynamicTotalPage = resp?.totalPage ?: 0L

            if (resp?.dynamicShowInfo.isNullOrEmpty()) {
                otherDynamicListMore.value = null
            } else {
                otherDynamicListMore.value = resp?.dynamicShowInfo?.toList()
                // The other user's page moves forward only after a non-empty reply, which keeps
                // the page that was not loaded requestable.
                otherDynamicPage++
            }
        }
    }

    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * Until setUserInfo is called, the stored uid is null, so any user counts as changed.
     */
    fun isUserChanged(newUserInfo: VelsanorUser.UserInfo): Boolean =
        newUserInfo.uid != userInfo?.uid

    fun setUserInfo(curUser: VelsanorUser.UserInfo) {
        userInfo = curUser
    }

    fun fetchBannerList(){
        // Success posts the banner list; failure posts null, so observers can clear their banners.
        DynamicRepository.queryBannerList(4, object : IDataCallback<List<VelsanorLiveplay.Banner>> {
            override fun onDataLoaded(result: List<VelsanorLiveplay.Banner>) {
                bannerList.value = result
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                bannerList.value = null
            }

        })
    }

    companion object {
        /**
         * Tag for the Logger2 call in fetchDynamicList.
         */
        val LOG_TAG = "DynamicViewModel"
    }
}
