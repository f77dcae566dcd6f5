/*
 * Holds the state for a dynamic feed screen. It picks a paged feed from the repository according
 * to `source` and publishes it through `dynamicData`, and it flips likes locally before the server
 * answers, undoing the flip if the request fails. It also checks whether the user may post and
 * turns each denial code into a dialog or toast. Notification messages are fetched into a private
 * LiveData that callers subscribe to through `observeNotifies`. Set `source`, and `userId` when
 * `source` is PROFILE_OTHER, before calling `loadDynamicData`, because the launched coroutine
 * reads them when it runs.
 */
package com.dorvarex.velsanor.dynamic.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishViewModel
import com.dorvarex.velsanor.dynamic.repository.DynamicAdminRepository
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.log3.Logger2
import dynamic.ToastHelper

class DynamicViewModel : ViewModel() {
    companion object {
        val TAG = "DynamicViewModel"
    }
    /**
     * The running feed collection, kept so that a reload can cancel it before starting another.
     */
    private var job: Job? = null
    /**
     * Read only by the PROFILE_OTHER branch of `loadDynamicData`.
     */
    var userId: Long = 0L
    private var currentUser: VelsanorUser.UserInfo? = null
    var dynamicData = SafeLiveData<PagingData<DifferData>>()
        private set
    var source: DynamicDetailSource = DynamicDetailSource.DYNAMIC_LIST
    val loading = SafeLiveData<Boolean>()
    private val notifies = SafeLiveData<List<SpfAsyncdynamic.NotifyMsg>>()

    fun toggleDynamicLike(
        dynamicInfo: SpfAsyncdynamic.DynamicShowInfo,
        function: ((isSuccess: Boolean, dynamic: SpfAsyncdynamic.DynamicShowInfo?) -> Unit)?
    ) {
        // Op 2 unlikes a liked item and op 1 likes it. For example, likeFlag 1 with likeNum 5
        // gives op 2, likeNum 4 and likeFlag 0.
        val op = if (dynamicInfo.likeFlag == 1) 2 else 1
        val tmpLike = if (op == 2) {
            // If `statisticsInfo` is null, the count is left untouched and only the flag changes.
            dynamicInfo.statisticsInfo?.likeNum = (dynamicInfo.statisticsInfo?.likeNum ?: 0L) - 1
            0
        } else {
            dynamicInfo.statisticsInfo?.likeNum = (dynamicInfo.statisticsInfo?.likeNum ?: 0L) + 1
            1
        }
        dynamicInfo.likeFlag = tmpLike
        // The callback reports success right away, before the server replies, so the UI shows the
        // new state at once.
        function?.invoke(true, dynamicInfo)
        DynamicRepository.likeDynamic(dynamicInfo.dynamicInfo.dynamicId, op) {
            if (!it) {
                // The undo starts from the current flag, which reverses the earlier flip. After a
                // like, the flag is 1, so s is 2 and the count drops back. The callback runs a
                // second time only on failure.
                val s = if (dynamicInfo.likeFlag == 1) 2 else 1
                if (s == 2) {
                    dynamicInfo.statisticsInfo?.likeNum = (dynamicInfo.statisticsInfo?.likeNum ?: 0L) - 1
                    0
                } else {
                    dynamicInfo.statisticsInfo?.likeNum = (dynamicInfo.statisticsInfo?.likeNum ?: 0L) + 1
                    1
                }.apply {
                    dynamicInfo.likeFlag = this
                }
                function?.invoke(false, dynamicInfo)
            }
        }
    }

    fun loadDynamicData(): SafeLiveData<PagingData<DifferData>> {
        Logger2.info(TAG, "getDynamicData pageSource$source")
        // Cancelling first stops an older source's flow from writing over the new one.
        job?.cancel()
        job = viewModelScope.launch {
            when (source) {
                DynamicDetailSource.DYNAMIC_LIST -> {
                    // `cachedIn` keeps the pages alive for the ViewModel's scope, and
                    // `collectLatest` drops a snapshot still being handled once a newer one
                    // arrives. If the repository returns a null flow, nothing is collected and
                    // `dynamicData` keeps its previous value.
                    DynamicRepository.getDynamicListPaging(viewModelScope)
                        ?.flowOn(Dispatchers.Main)
                        ?.cachedIn(viewModelScope)
                        ?.collectLatest { data ->
                            this@DynamicViewModel.dynamicData.value = data
                        }
                }

                DynamicDetailSource.PROFILE_ME,
                DynamicDetailSource.MY_DYNAMIC_LIST -> {
                    DynamicRepository.getMyDynamicPaging()
                        ?.flowOn(Dispatchers.Main)
                        ?.cachedIn(viewModelScope)
                        ?.collectLatest { data ->
                            this@DynamicViewModel.dynamicData.value = data
                        }
                }

                DynamicDetailSource.PROFILE_OTHER -> {
                    DynamicRepository.queryOtherDynamicPaging(userId)
                        ?.flowOn(Dispatchers.Main)
                        ?.cachedIn(viewModelScope)
                        ?.collectLatest { data ->
                            this@DynamicViewModel.dynamicData.value = data
                        }
                }
                else -> { }
            }
        }
        // The LiveData is returned at once, and its values arrive later from the coroutine.
        return dynamicData
    }

    fun verifyPermission(context: FragmentActivity, block: () -> Unit) {
        // Stays true until the permission callback has been handled.
        loading.value = true
        DynamicRepository.checkDynamicPostPermission {
            // Posting through the decor view runs the handling on the UI thread, where setting the
            // LiveData values and showing dialogs take place.
            context.window?.decorView?.post {
                loading.value = false
                // A null response is treated as a failed check.
                if (it == null) {
                    Logger2.info(TAG, "postDynamic() failed")
                    ToastUtil.showToastResId(R.string.dynamic_publish_failed)
                } else if (it.hasPermission) {
                    block.invoke()
                } else  {
                    // Code 11 shows the blacklist dialog, 14 the policy-switch error, and 17 the
                    // bind-phone dialog with the server message or a default text. 1001 also shows
                    // the bind-phone dialog, but with the parsed message. Any other code shows the
                    // parsed message as a toast.
                    when (it.resCode) {
                        11 -> {
                            ToastHelper.showErrorDialog(
                                AppContext.getString(R.string.dynamic_blacklist_toast),
                                context,
                                false
                            )
                        }
                        14 -> {
                            ToastHelper.showPolicySwitchError(
                                context,
                                true
                            )
                        }
                        17 -> {
                            ToastHelper.showBindPhoneDialog(
                                context,
                                if (TextUtils.isEmpty(it.message)) {
                                    AppContext.getString(R.string.dynamic_publish_failed)
                                } else {
                                    it.message
                                },
                                7
                            )
                        }
                        else -> {
                            if (it.resCode == 1001) {
                                ToastHelper.showBindPhoneDialog(
                                    context,
                                    DynamicPublishViewModel.parseFailedContent(it.message),
                                    7
                                )
                            } else {
                                ToastUtil.showToast(DynamicPublishViewModel.parseFailedContent(it.message))
                            }
                        }
                    }
                }
            }
        }
    }

    fun setCurrentUser(curUser: VelsanorUser.UserInfo) {
        currentUser = curUser
    }

    fun observeNotifies(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<List<SpfAsyncdynamic.NotifyMsg>>
    ) {
        notifies.observe(lifecycleOwner, observer)
    }

    /**
     * A null response or a nonzero resCode both publish an empty list, so observers get a value in
     * every case.
     */
    fun fetchDynamicNotifies(onlyUnread: Boolean) {
        DynamicRepository.fetchNotifyMsgList { res ->
            if (res == null) {
                notifies.value = ArrayList()
            } else if (res.resCode == 0) {
                notifies.value = res.notifyMsg.filter {
                    // When onlyUnread is false, every message passes. Otherwise only those with
                    // readFlag 0 pass, so flags [0, 1, 0] keep two messages.
                    onlyUnread && it.readFlag == 0 || !onlyUnread
                }.toList()
            } else {
                notifies.value = ArrayList()
            }
        }
    }

    fun isOtherUser(newUserInfo: VelsanorUser.UserInfo) : Boolean {
        // When `currentUser` has not been set, the comparison is against null, so this returns
        // true.
        return !(newUserInfo.uid == currentUser?.uid)
    }

    fun queryDynamicAdmin() {
        // The query runs on the IO dispatcher, and this method exposes no result.
        viewModelScope.launch(Dispatchers.IO) {
            DynamicAdminRepository.queryIsAdmin()
        }
    }
}
