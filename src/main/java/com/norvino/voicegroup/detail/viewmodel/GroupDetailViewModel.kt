/*
 * Backs a group detail screen by fetching member pages, group info, the caller's role flags and a
 * cooldown value through GroupDetailRpcManager in viewModelScope, and publishing results to
 * LiveData. Member paging keeps its state in page, hasMore and the shared memberList: refresh
 * resets them and loadNextPage extends them. The member, info and role loads all read the groupId
 * field, so it must be set first. Cooldown results from both getRemainingCDTime and
 * conveneAllMembers are written to CDTimeCache.
 */
package com.norvino.voicegroup.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.GFamilyMemberInfo
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.GroupState
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.squaregroup.SquareRepository
import com.yy.spf.groupchat.client.ClientChat
import com.norvino.voicegroup.detail.utils.CDTimeCache
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import tv.athena.util.toast.ToastUtil

class GroupDetailViewModel : ViewModel() {
    var groupId: String = ""
    /**
     * Pages are counted from 1, and refresh sets this back to 1.
     */
    var page: Int = 1
    var pageSize: Int = 100
    /**
     * Starts false, so loadNextPage does nothing until a load returns a full page.
     */
    var hasMore: Boolean = false
    val roleIdLiveData: MutableLiveData<Int> by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData() }
    val familyInfoLiveData: MutableLiveData<FamilySvcAggregation.GetFamilyInfoResp> by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData()
    }

    val memberListLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<List<GFamilyMemberInfo>>()
    }
    /**
     * Holds members gathered across pages. memberListLiveData is given this same list instance, so
     * observers see one growing list.
     */
    val memberList by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf<GFamilyMemberInfo>()
    }

    val conveneMembersLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<Int>() }

    fun refresh() {
        this.page = 1
        loadMembers(page, pageSize, true)
    }

    fun loadNextPage() {
        if (hasMore) {
            // The page number is advanced before the request is made.
            page++
            loadMembers(page, pageSize, false)
        }
    }

    fun loadMembers(page: Int, pageSize: Int, isRefresh: Boolean) {
        Logger2.info(
            TAG, "getFamilyMemberList page=$page, isRefresh=$isRefresh"
        )
        viewModelScope.launch {
            val membersList =
                GroupDetailRpcManager.getFamilyMemberList(groupId, page, pageSize)
            // A null result leaves the list, hasMore and the LiveData unchanged. With pageSize
            // 100, a page of 100 sets hasMore true and a page of 37 sets it false.
            if (membersList != null) {
                if (isRefresh) {
                    // On refresh, page 1 replaces the old rows instead of being appended to them.
                    memberList.clear()
                }
                //来判断是否还有更多，如果返回的列表长度等于pageSize，说明还有更多。
                hasMore = membersList.size == pageSize
                memberList.addAll(membersList)
                memberListLiveData.value = memberList
            }
        }
    }

    fun loadFamilyInfo(needPendingInfo: Boolean) {
        viewModelScope.launch {
            // The LiveData is only updated when the response is non-null.
            GroupDetailRpcManager.getFamilyInfo(groupId, needPendingInfo)?.let { familyInfoLiveData.value = it }
        }
    }

    fun getRemainingCDTime() {
        viewModelScope.launch {
            flow {
                val remainingCDTime = GroupDetailRpcManager.getRemainingCDTime()
                emit(remainingCDTime)
            }.catch { e ->
                CDTimeCache.saveRemainingCDTime(30)
                e.printStackTrace()
            }.collect { remainingCDTime ->
                CDTimeCache.saveRemainingCDTime(remainingCDTime.remainingCDTimeInSeconds)
            }
        }
    }

    fun conveneAllMembers() {
        viewModelScope.launch {
            flow {
                val remainingCDTime = GroupDetailRpcManager.conveneAllMembers()
                emit(remainingCDTime)
            }.catch { e ->
                if (e is GroupDetailRpcException) {
                    ToastUtil.showToast(e.errString ?: "召集失败")
                } else {
                    ToastUtil.showToast("召集失败")
                }
            }.collect { remainingCDTime ->
                CDTimeCache.saveRemainingCDTime(
                    remainingCDTime.remainingCDTimeInSeconds
                )
                // This is set only on success, after the cache has been updated.
                conveneMembersLiveData.value = remainingCDTime.remainingCDTimeInSeconds
            }
        }
    }

    suspend fun applyJoinGroup(
        groupId: String,
        inviteID: Long,
    ): Pair<ClientChat.ApplyJoinGroupResp?, String?> {
        // Uses the groupId parameter rather than the field, and must be called from a coroutine.
        return SquareRepository.applyJoinGroup(groupId, inviteID)
    }


    /**
     * 获取群成员的信息，是否新人/导师等
     */
    fun loadFamilyMemberInfo() {
        viewModelScope.launch {
            val uid = VoiceGroupManager.getLoginUid()
            val memberInfo = GroupDetailRpcManager.getFamilyMemberInfo(uid, groupId)
            // Falls back to 0 when the member info or groupUserInfo is missing. roleIdLiveData is
            // still posted in that case.
            val roleId = memberInfo?.groupUserInfo?.roleId ?: 0
            // The GroupState flags change only when familyBizMemberInfo is present. Otherwise they
            // keep their previous values.
            memberInfo?.familyBizMemberInfo?.let { bizMemberInfo ->
                GroupState.isReady = bizMemberInfo.isNewUser
                GroupState.isInited = bizMemberInfo.isReceptionist
                GroupState.isConnected = bizMemberInfo.canApplyAddMentor
                Logger2.info(
                    TAG,
                    "isNewUser=${bizMemberInfo.isNewUser} isReceptionist=${bizMemberInfo.isReceptionist} "
                            + "canApplyMentor=${bizMemberInfo.canApplyAddMentor}"
                )
            }
            roleIdLiveData.value = roleId
        }
    }

    companion object {
        private const val TAG = "GroupDetailViewModel"
    }
}
