/*
 * Backs a group member management screen. It pages members from GroupDetailRpcManager into
 * memberList and publishes them through memberListLiveData and hasNextLiveData, and it runs
 * per-member actions (removal, muting, role assignment) through MemberRpcManager. Requests run in
 * viewModelScope, and failed actions show the returned error message as a toast. The three
 * per-member LiveData fields exist only between initLiveData and clearLiveData. A successful role
 * change reloads page one and the role counts.
 */
package com.norvino.voicegroup.detail.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.bean.MemberSortType
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.role.RoleManager
import event.MemberRemoveEvent
import event.RoleUpdateEvent
import app.family.GFamilyMemberInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

class MemberManagerViewModel : ViewModel() {

    companion object

    /**
     * Pages accumulate here, and a refresh clears the list first. The non-synchronized lazy relies
     * on access from viewModelScope coroutines on the main thread.
     */
    val memberList: MutableList<GFamilyMemberInfo> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<GFamilyMemberInfo>() }

    val memberListLiveData: MutableLiveData<List<GFamilyMemberInfo>> by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<List<GFamilyMemberInfo>>() }

    val hasNextLiveData: MutableLiveData<Boolean> by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<Boolean>() }

    /**
     * Mirrors the last value posted to hasNextLiveData so that tryLoadNextPage can read it
     * synchronously.
     */
    private var hasNext = false

    /**
     * 是否禁言
     */
    var disableChatLiveData: MutableLiveData<Boolean>? = null
        private set

    /**
     * 是否副族长
     */
    var adminLiveData: MutableLiveData<Boolean>? = null
        private set

    /**
     * 是否族老
     */
    var managerLiveData: MutableLiveData<Boolean>? = null
        private set

    /**
     * The page number starts at 1. reloadFirstPage resets it, and tryLoadNextPage increments it
     * before fetching.
     */
    private var page = 1

    private var pageSize = 20

    var groupId = ""

    var sortType = MemberSortType.CONTRIBUTION

    /**
     * These four counts are filled by fetchGroupUserCountByRole and stay 0 until that request
     * completes.
     */
    var adminCount: Int = 0

    var managerCount: Int = 0

    var disabledAdminCount: Int = 0

    var disabledManagerCount: Int = 0

    /**
     * Call this before observing or updating mute and role state; until then the fields are null
     * and every `?.value =` write is skipped.
     */
    fun initLiveData() {
        disableChatLiveData = MutableLiveData()
        adminLiveData = MutableLiveData()
        managerLiveData = MutableLiveData()
    }

    /**
     * After this runs, results from coroutines still in flight are dropped silently instead of
     * reaching a stale observer.
     */
    fun clearLiveData() {
        disableChatLiveData = null
        adminLiveData = null
        managerLiveData = null
    }

    fun assignRole(uid: Long , roleId : Int) {
        setRole(uid, roleId)
    }

    fun fetchFamilyMemberList(page: Int, pageSize: Int, isRefresh: Boolean) {
        Logger2.info("MemberManagerViewModel", "getFamilyMemberList page=$page, isRefresh=$isRefresh, type=$sortType")
        viewModelScope.launch {
            val members = GroupDetailRpcManager.getFamilyMemberList(groupId, page, pageSize, sortType)
            // A null result leaves memberList and both LiveData values unchanged.
            members?.let { list ->
                if (isRefresh) {
                    memberList.clear()
                }
                memberList.addAll(list)
                // A page is taken as full only when it has exactly pageSize items. With pageSize
                // 20, 20 items sets true and 13 sets false.
                hasNext = !(list.size != pageSize)
                hasNextLiveData.value = hasNext
                // The LiveData receives the same mutable list instance, not a snapshot.
                memberListLiveData.value = memberList
            }
        }
    }

    fun removeFromGroup(uid: Long, context: Context) {
        viewModelScope.launch {
            when (val result = MemberRpcManager.removeFromGroup(groupId, uid)) {
                is VResult.Success -> {
                    // Only the first entry with a matching uid is removed.
                    memberList.find { it.userInfo.uid == uid }?.let { 
                        memberList.remove(it)
                    }
                    memberListLiveData.value = memberList
                    Sly.post(MemberRemoveEvent(uid))
                    ToastUtil.showToast(context.getString(R.string.groupchat_operate_success))
                }
                is VResult.Failure -> {
                    ToastUtil.showToast(result.errorMessage)
                }
            }
        }
    }

    fun disableUserChat(uid: Long) {
        val uidList = mutableListOf<Long>()
        uidList.add(uid)
        viewModelScope.launch {
            // Only an explicit false takes the mute path; a null field or an unset value goes to
            // unmute.
            if (disableChatLiveData?.value == false) {
                when (val result = MemberRpcManager.disableUserChat(groupId, uidList, 0, "")) {
                    is VResult.Success -> {
                        disableChatLiveData?.value = true
                        ToastUtil.showToastWithDuration("禁言成功", 0)
                    }
                    is VResult.Failure -> {
                        ToastUtil.showToast(result.errorMessage)
                    }
                }
            } else {
                when (val result = MemberRpcManager.enableUserChat(groupId, uidList)) {
                    is VResult.Success -> {
                        disableChatLiveData?.value = false
                        ToastUtil.showToastWithDuration("解除禁言成功", 0)
                    }
                    is VResult.Failure -> {
                        ToastUtil.showToast(result.errorMessage)
                    }
                }
            }
        }
    }

    fun fetchGroupUserCountByRole(roleList: List<Int>) {
        viewModelScope.launch {
            val result = MemberRpcManager.getGroupUserCountByRole(groupId, roleList)
            // The first map holds member counts and the second holds disabled counts, both keyed
            // by role id. A missing map or key counts as 0.
            adminCount = result.first?.get(RoleManager.subOwnerRoleId) ?: 0
            managerCount = result.first?.get(RoleManager.elderRoleId) ?: 0
            disabledAdminCount = result.second?.get(RoleManager.subOwnerRoleId) ?: 0
            disabledManagerCount = result.second?.get(RoleManager.elderRoleId) ?: 0
        }
    }

    fun setRole(uid: Long, roleId: Int) {
        viewModelScope.launch {
            when (val result = MemberRpcManager.setRole(groupId, uid, roleId)) {
                is VResult.Success -> {
                    // Both flags are derived from the new roleId, so assigning one role clears the
                    // other flag.
                    val isSubOwner = RoleBadgeHelper.isSubOwner(roleId)
                    adminLiveData?.value = isSubOwner

                    val isElder = RoleBadgeHelper.isElder(roleId)
                    managerLiveData?.value = isElder

                    Sly.post(RoleUpdateEvent(uid, roleId))
                    // The member list and role counts are re-fetched only 500 ms after the event
                    // is posted.
                    delay(500)
                    reloadFirstPage()
                    refreshRoleCounts()
                }
                is VResult.Failure -> {
                    ToastUtil.showToast(result.errorMessage)
                }
            }
        }
    }

    fun refreshRoleCounts() {
        val roleList = mutableListOf<Int>()
        roleList.add(RoleManager.subOwnerRoleId)
        roleList.add(RoleManager.elderRoleId)
        fetchGroupUserCountByRole(roleList)
    }

    fun reloadFirstPage() {
        page = 1
        fetchFamilyMemberList(page, pageSize, true)
    }

    /**
     * Converts the returned value to Int and sets both role flags from it; a failure leaves them
     * as they were.
     */
    private fun getRoleByUid(uid: Long) {
        viewModelScope.launch {
            val result = MemberRpcManager.getRoleByUid(groupId, uid)
            if (result is VResult.Success) {
                adminLiveData?.value = RoleBadgeHelper.isSubOwner(result.value.toInt())
                managerLiveData?.value = RoleBadgeHelper.isElder(result.value.toInt())
            }
        }
    }


    fun checkDisableUserChat(uid: Long) {
        viewModelScope.launch {
            val result = MemberRpcManager.getDisableUserChatList(groupId)
            if (result is VResult.Success) {
                // Fetches the whole muted list and tests membership locally.
                val contains = result.value.contains(uid)
                disableChatLiveData?.value = contains
            }
        }
    }

    /**
     * Returns hasNext as it stood when called. The next page loads asynchronously and updates
     * hasNext afterwards.
     */
    fun tryLoadNextPage(): Boolean {
        if (hasNext) {
            fetchFamilyMemberList(++page, pageSize, false)
        }
        return hasNext
    }
}
