/*
 * Keeps a circle screen's state in LiveData for circle info, notices, opposite-sex members,
 * quality members and a member list. Each request's callback writes one LiveData, and callers
 * receive the values through the observe methods. Most helpers (membership, ids, price, report,
 * join) read circleInfoData.value, so they return defaults or do nothing until the first info
 * response arrives. A like made through likeUser changes how handleBackPressed behaves.
 */
package com.zennorix.huijiao.circle.viewmodel

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.zennorix.huijiao.circle.CircleMembersActivity
import com.zennorix.huijiao.circle.api.CircleApi
import com.zennorix.huijiao.circle.api.NetWorkCallback
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.circle.bean.CircleMemberListBean
import com.zennorix.huijiao.circle.support.share.CircleShareStore
import com.zennorix.huijiao.circle.widget.CircleMemberDialog
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.httpapi.HttpCallback2
import com.zennorix.huijiao.ui.dialog.ShareDialog
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.utils.ClickUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.config.Constant
import com.zennorix.network.accessor.ReportAccessor

class CircleViewModel : ViewModel() {

    /**
     * Latest circle info; it stays empty until loadCircleInfo succeeds and is replaced on every
     * refresh.
     */
    private var circleInfoData = MutableLiveData<CircleInfo>()
    private var noticesInfo = MutableLiveData<List<String>>()
    /**
     * Internal so that CircleMembersCallback can set it; no request in this class writes it.
     */
    internal var circleMembersInfo = MutableLiveData<CircleMemberListBean>()
    /**
     * Filled by loadCircleMembers; handleBackPressed takes the owner from it.
     */
    internal var oppositeSexMembersInfo = MutableLiveData<CircleMemberListBean>()
    private var qualityMembersInfo = MutableLiveData<CircleApi.QualityMembersResult>()

    /**
     * Set by likeUser and never reset, so every later back press goes through the in-host check.
     */
    private var hasLiked = false

    fun observeCircleInfo(owner: LifecycleOwner, observer: Observer<CircleInfo>) {
        circleInfoData.observe(owner, observer)
    }

    fun observeCircleMemberInfo(owner: LifecycleOwner, observer: Observer<CircleMemberListBean>) {
        circleMembersInfo.observe(owner, observer)
    }

    fun observeNoticeInfo(owner: LifecycleOwner, observer: Observer<List<String>>) {
        noticesInfo.observe(owner, observer)
    }

    fun observeOppositeSexMembersInfo(
        owner: LifecycleOwner,
        observer: Observer<CircleMemberListBean>
    ) {
        oppositeSexMembersInfo.observe(owner, observer)
    }

    fun observeQualityMembersInfo(
        owner: LifecycleOwner,
        observer: Observer<CircleApi.QualityMembersResult>
    ) {
        qualityMembersInfo.observe(owner, observer)
    }

    /**
     * Both requests start together and their responses can arrive in either order.
     */
    fun init(groupId: Long) {
        loadCircleInfo(groupId)
        loadCircleMembers(groupId)
    }

    /**
     * Reloads only the circle info, with the id of the current info, which is 0 before the first
     * load.
     */
    fun refresh() {
        loadCircleInfo(getCircleId())
    }

    private fun loadCircleInfo(circleId: Long) {
        CircleApi.getGroupInfo(circleId, 0, object : HttpCallback<CircleInfo>(CircleInfo::class.java) {
            override fun onSuccess(resp: CircleInfo?) {
                handleGroupInfo(resp as CircleInfo)
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.e("CircleViewModel", "getGroupInfo error $errCode $errMsg")
            }

            private fun handleGroupInfo(resp: CircleInfo) {
                circleInfoData.value = resp
                // share() reads the circle from this store, not from circleInfoData.
                CircleShareStore.setShareCircleInfo(resp)
            }

        })
    }

    fun queryCircleNotice(groupId: Long) {
        CircleApi.getMoments(groupId, object : HttpCallback<CircleApi.MomentsResult>(CircleApi.MomentsResult::class.java) {
            override fun onSuccess(resp: CircleApi.MomentsResult?) {
                handleMoments(resp as CircleApi.MomentsResult)
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.e("CircleViewModel", "queryCircleNotice error $errCode $errMsg")
            }

            private fun handleMoments(resp: CircleApi.MomentsResult) {
                noticesInfo.value = resp.moments
            }

        })


    }

    private fun loadCircleMembers(circleId: Long) {
        // A sex of 1 requests 0 and any other value requests 1; for example, getMySex() returning
        // 0 asks for 1.
        val opposite = if (UserUtil.getMySex() == 1) 0 else 1

        // Loads only page 1 with 20 entries.
        CircleApi.getGroupUsers(circleId, opposite, 1, 20, object : HttpCallback<CircleMemberListBean>(CircleMemberListBean::class.java) {
            override fun onSuccess(resp: CircleMemberListBean?) {
                handleMembers(resp as CircleMemberListBean)
            }

            private fun handleMembers(resp: CircleMemberListBean) {
                oppositeSexMembersInfo.value = resp
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.e("CircleViewModel", "queryCircleMembersInfo error $errCode $errMsg")
            }
        })
    }

    /**
     * Page size is fixed at 20. Each response replaces the previous value instead of appending to
     * it.
     */
    fun queryQualityUsers(groupId: Long, page: Int) {
        CircleApi.getQualityUsers(groupId, page, 20, object : HttpCallback<CircleApi.QualityMembersResult>(CircleApi.QualityMembersResult::class.java) {
            override fun onSuccess(resp: CircleApi.QualityMembersResult?) {
                handleQualityUsers(resp as CircleApi.QualityMembersResult)
            }

            private fun handleQualityUsers(resp: CircleApi.QualityMembersResult) {
                qualityMembersInfo.value = resp
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.e("CircleViewModel", "queryQualityUsers error $errCode $errMsg")
            }
        })
    }

    fun share(activity: Activity) {
        // Depends on an earlier successful loadCircleInfo having filled the store; otherwise it
        // toasts and returns before reporting the event.
        val info = CircleShareStore.getShareCircleInfo()

        if (info == null) {
            LogUtil.e("CircleViewModel", "share is null")
            ToastUtil.showToast("未获取圈子信息")
            return
        }
        NewWellatoSDKUtil.reportTimesEvent("1038-0025", arrayOf("1"))

        val shareDialog = ShareDialog(activity, 3)
        if (!shareDialog.isShowing)
            shareDialog.show()
    }

    fun isInCircle(): Boolean {
        // With no info loaded, this counts as not joined.
        return circleInfoData.value?.hasAddGroup == 1
    }

    fun isMyCircle(): Boolean {
        // With no info loaded, null is compared with the user id, which gives false.
        return circleInfoData.value?.ownerUserId == UserUtil.getMyUserIdInt().toLong()
    }

    fun showAddCircleTips(): Boolean {
        // The tip shows only until hasShowCircleTips stores the flag, and never to a member.
        return !ContextUtil.getBooleanConfig("SHOW_ADD_CIRCLE_TIPS", false) && !isInCircle()
    }

    fun hasShowCircleTips() {
        ContextUtil.setBooleanConfig("SHOW_ADD_CIRCLE_TIPS", true)
    }

    fun likeUser(userId: Long, callback: HttpCallback2<String>) {
        hasLiked = true
        // With no info loaded, no request is sent and callback is never invoked.
        val circleId = circleInfoData?.value?.groupId ?: return
        CircleApi.likeUser(circleId, userId, callback)
    }

    fun skipToMembers(activity: Activity) {
        CircleMembersActivity.skipToCircleMembers(activity, getCircleId())
    }

    fun getCircleId(): Long {
        return circleInfoData.value?.groupId ?: 0
    }

    fun getOwnerUid(): Long {
        return circleInfoData.value?.ownerUserId ?: 0
    }

    /**
     * Multiplies the price for the user's side by revenueShareRate, formats it with
     * convertDoubleToString and parses it with toInt. Sex 0 uses femalePrice and anything else
     * uses malePrice; for example, femalePrice 100 at a rate of 0.5 passes 50.0 to the formatter.
     * Returns 0 without info.
     */
    fun getAddCirclePrice(): Int {
        val info = circleInfoData.value
        var price = 0
        if (info != null) {
            price = if (UserUtil.getMySex() == 0)
                ClickUtil.convertDoubleToString(info.femalePrice * Constant.RevenueConfig.revenueShareRate).toInt()
            else
                ClickUtil.convertDoubleToString(info.malePrice * Constant.RevenueConfig.revenueShareRate).toInt()

        }
        return price
    }

    fun reportCircle() {
        val info = circleInfoData.value
        // Without loaded info, neither the event nor the report is sent.
        if (info != null) {
            NewWellatoSDKUtil.reportTimesEvent("1038-0024", arrayOf(info.groupId.toString()))
            ReportAccessor().doPost(info.ownerUserId.toInt(), 6, ReportAccessor.DEFAULT_REASON)
        }
    }

    fun joinCircleNow() {
        // Reports the join attempt: 1 when it succeeded, 2 when it failed
        val report = { action: Int ->
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CIRCLE_JOIN_CLICK, arrayOf(if (UserUtil.getMySex() == 1) "1" else "2", "5", "${circleInfoData.value?.ownerUserId}", "$action"))
        }
        // Uses circle id 0 if info has not loaded yet. On success, refresh() reloads the info so
        // isInCircle reflects the join.
        CircleApi.addGroup(getCircleId(), java.lang.Long.valueOf(UserUtil.getMyUserId()), object : NetWorkCallback<String> {
            override fun onSuccess(response: String) {
                ToastUtil.showToast(response)
                refresh()
                report(1)
            }

            override fun onFail(response: String) {
                ToastUtil.showToast(response)
                report(2)
            }
        })
    }

    /**
     * Returns true when it takes over the back press; the activity is then finished, or a dialog
     * is shown, later from a callback. Returns false when nothing was liked or no info is loaded,
     * so the caller handles back normally.
     */
    fun handleBackPressed(activity: Activity): Boolean {
        if (!hasLiked) return false

        val ownerId = circleInfoData.value?.ownerUserId ?: return false
        CircleApi.inHost(ownerId, object : HttpCallback<CircleApi.InHostResult>(CircleApi.InHostResult::class.java) {
            override fun onSuccess(resp: CircleApi.InHostResult?) {
                handleInHost(resp as CircleApi.InHostResult)
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.e("CircleViewModel", "queryQualityUsers error $errMsg")
                activity.finish()
            }

            private fun handleInHost(resp: CircleApi.InHostResult) {
                // Anything other than an inHost of exactly 1, null included, closes the activity.
                if (resp.inHost == null || resp.inHost != 1) {
                    activity.finish()
                    return
                }
                // If the opposite-sex list or its owner has not loaded, nothing happens: no dialog
                // is shown and the activity stays open.
                val owner = oppositeSexMembersInfo.value?.owner ?: return
                // Copies the room id from the response onto the owner before the dialog is built
                // from it.
                owner.roomId = resp.roomId
                CircleMemberDialog(activity, owner).show()
                NewWellatoSDKUtil.reportTimesEvent("1038-0018")
            }

        })

        return true
    }


    fun reportCircleFrom(ownerId: Long, from: Int, circleId: Long) {
        // A failed request sends no event.
        CircleApi.inHost(ownerId, object : HttpCallback<CircleApi.InHostResult>(CircleApi.InHostResult::class.java) {

            override fun onSuccess(resp: CircleApi.InHostResult?) {
                reportInHost(resp as CircleApi.InHostResult)
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.e("CircleViewModel", "inHost error $errCode $errMsg")
            }

            private fun reportInHost(resp: CircleApi.InHostResult) {
                // An inHost of 1 maps to "1"; null or any other value maps to "2".
                val haveInHost = if (resp.inHost == null || resp.inHost != 1) "2" else "1"
                NewWellatoSDKUtil.reportTimesEvent("1038-0003", arrayOf("$from", "$circleId", haveInHost))
            }

        })
    }

    private companion object {

    }

}
