/*
 * Drives the fate-recommend screen: it loads a high-potential user list and a set of approved
 * custom topics, and when the user greets someone it picks between a topic dialog and a
 * quick-reply dialog. Selecting a user adds the uid to selectedUserIds and posts a Tuple2 to
 * toggleResultLiveData for the UI. It then marks that user's session with isSpecialFate = 2, first
 * creating the user and session rows when no session exists. The instance registers with Sly on
 * creation and unregisters in onCleared, so topic refresh events reload customizeTopicList only
 * while it is alive.
 */
package com.dorvarex.velsanor.im.ui.faterecommend

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatCardRepository
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.NoChatCardToastBean
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.toCustomizeImTopic
import com.dorvarex.velsanor.im.ui.dialog.FateRecommendBatchHelloTopicDialog
import com.dorvarex.velsanor.im.ui.dialog.FateRecommendDefaultHelloSelectDialog
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import crash.trycatch.TryCatchUtils
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis

class FateRecommendViewModel: ViewModel() {
    private val TAG = "FateRecommendViewModel"

    /**
     * Filled only by getTopicList; judgeSendMsgType uses its emptiness to choose which dialog to
     * show.
     */
    var customizeTopicList: MutableList<VelsanorNotice.CustomizeImTopicV1> = arrayListOf()
    /**
     * Uids already marked on this screen; markFateRecommended skips any uid listed here, and a
     * failed user lookup removes the uid again.
     */
    var selectedUserIds: MutableList<Long> = arrayListOf()

    /**
     * The first value is the query's success flag; when offline it is false with an empty list.
     */
    var highPotentialListLiveData = SafeLiveData<Tuple2<Boolean, List<VelsanorNotice.HighPotentialItem>>>()
    /**
     * Carries a display state and the uid it applies to: a mark posts the negation of
     * fateRecommendEnabled, and a failed lookup posts fateRecommendEnabled itself, restoring the
     * row.
     */
    var toggleResultLiveData = SafeLiveData<Tuple2<Boolean, Long>>()

    private var fateRecommendEnabled: Boolean = true

    init {
        Sly.subscribe(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
    }

    fun queryHighPotentialList() {
        if (com.dorvarex.velsanor.framework.util.isNetworkConnected()) {
            ChatRepository.queryHighPotentialList { success, list ->
                highPotentialListLiveData.value = Tuple2(success, list)
            }
        } else {
            highPotentialListLiveData.value = Tuple2(false, mutableListOf())
        }
    }

    fun showAudioSelectDialog(userId: Long?, activity: Context) {
        val dialog = FateRecommendBatchHelloTopicDialog()
        // Completion goes through markFateRecommended, so a uid that is already selected is not
        // stored or posted again.
        dialog.updateTips(userId, customizeTopicList) {
            // 更改UI显示
            if (userId != null) {
                markFateRecommended(userId)
            }
        }
        dialog.show(activity)
    }

    fun markFateRecommended(uid: Long) {
        // Returning early keeps each uid from being posted and written twice while it stays
        // selected.
        if (selectedUserIds.contains(uid)) {
            return
        }

        selectedUserIds.add(uid)

        // 更改UI显示
        toggleResultLiveData.value = Tuple2(!fateRecommendEnabled, uid)

        // The UI is updated before the session write, which runs in a coroutine and may revert the
        // mark if the user lookup fails.
        toggleTargetSessionFateRecommend(uid)
    }

    fun refreshRecommendData() {
        getTopicList()
        queryHighPotentialList()
    }

    private fun showDefaultHelloTextSelectDialog(userId: Long?, activity: Context, quickReplyData: List<String>) {
        val dialog = FateRecommendDefaultHelloSelectDialog()
        // The uid was already added to selectedUserIds in judgeSendMsgType, so this callback only
        // writes the session rather than calling markFateRecommended.
        dialog.setDialogData(userId, quickReplyData) {
            if (userId != null) {
                toggleTargetSessionFateRecommend(userId)
            }
        }
        dialog.show(activity)
    }

    fun judgeSendMsgType(userId: Long?, context: Context) {
        // With no approved topics, greetings come from the QUICK_REPLY_FEMALE_MSGS config, parsed
        // as a JSON string array; otherwise the topic dialog is used.
        if (customizeTopicList.isNullOrEmpty()) {
            TryCatchUtils.tryCatch({
                val quickReplyData: List<String>? = AppConfigV2.getString3(AppConfigKey.QUICK_REPLY_FEMALE_MSGS)?.let {
                    JsonUtil.fromJsonList(it, String::class.java)
                }

                // A missing config value leaves quickReplyData null, and then neither a dialog nor
                // a toast appears.
                if (quickReplyData != null) {
                    Logger2.info(TAG, "quickReplyData for data size = ${quickReplyData.size}.")

                    if (quickReplyData.isEmpty()) {
                        Logger2.info(TAG, "quickReplyData with empty data. ignored.")

                        ToastWrapUtil.showToastResId(R.string.fate_recommend_send_msg_template_prompt)
                    } else {
                        if (userId != null) {
                            // The uid is marked here, before the dialog opens; the empty-list
                            // toast path above marks nothing.
                            selectedUserIds.add(userId)
                            // 通知更改界面显示
                            toggleResultLiveData.value = Tuple2(!fateRecommendEnabled, userId)
                        }

                        val subList = mutableListOf<String>()
                        // More than ten entries are shuffled in place and the items at indices 0
                        // to 8 are kept, so 15 entries give 9 random ones, while 10 or fewer pass
                        // through in their config order.
                        if (quickReplyData.size > 10) {
                            Collections.shuffle(quickReplyData)
                            subList.addAll(quickReplyData.subList(0, 9))
                        } else {
                            subList.addAll(quickReplyData)
                        }

                        showDefaultHelloTextSelectDialog(userId, context, subList)
                    }
                }
            })
        } else {
            showAudioSelectDialog(userId, context)
        }
    }

    /**
     * Invoked by FateRecommendViewModel$$SlyBinder for each TopicRefreshEvent while this instance
     * is subscribed.
     */
    @MessageBinding()
    fun onTopicRefreshEvent(event: TopicRefreshEvent) {
        getTopicList()
    }

    fun getTopicList() {
        ChatRepository.queryCustomizeImTopicListV2(1, 30, 1) { response ->
            val topics = response?.topicWrapper?.get(1)?.topics?.asList() ?: mutableListOf()
            customizeTopicList.clear()
            topics.forEach {
                // Only topics whose auditType equals 2 are kept and converted.
                if (it.auditType == 2) {
                    customizeTopicList.add(it.toCustomizeImTopic())
                }
            }
        }
    }

    /**
     * Suspends until ChatCardRepository.buyCard returns, passing a fixed label along with the
     * bean.
     */
    suspend fun buyHighPotentialCard(bean: NoChatCardToastBean) =
        ChatCardRepository.buyCard("高潜抢单", bean)

    private fun toggleTargetSessionFateRecommend(uid: Long) {
        viewModelScope.launch (Dispatchers.Main) {
            var session = IMDataRepository.getSessionByUid(uid)
            // An existing session only gets isSpecialFate set and is saved again; without one, the
            // user profile is fetched, stored, and then a new session is created.
            if (session == null) {
                // If IUserService is not registered, the safe call does nothing, leaving the uid
                // selected with no session written.
                Axis.getService(IUserService::class.java)?.getUserInfo(uid, object :
                    IDataCallback<VelsanorUser.UserInfo> {
                    // On failure nothing is written, the uid leaves selectedUserIds and the UI
                    // mark is reverted, so it can be marked again.
                    override fun onDataNotAvailable(itemCode: Int, desc: String) {
                        viewModelScope.launch(Dispatchers.Main) {
                            selectedUserIds.remove(uid)
                            toggleResultLiveData.value = Tuple2(fateRecommendEnabled, uid)
                        }
                    }

                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        // The result is handled back on the Main dispatcher, the same one this
                        // class uses elsewhere to change the list and LiveData.
                        viewModelScope.launch(Dispatchers.Main) {
                            try {
                                val userModel = User()

                                IMDataRepository.insertUser(
                                    arrayOf(
                                    userModel.covertFromUserInfo(
                                        result
                                    )
                                )
                                ) {
                                    // The session is created in insertUser's completion callback,
                                    // so it is written after the user row, with the same
                                    // isSpecialFate value of 2 that existing sessions receive
                                    // below.
                                    val updateSession = Session(uid).apply {
                                        isSpecialFate = 2
                                    }
                                    IMDataRepository.insertSession(updateSession)
                                }
                            } catch (e: Exception) {
                                Logger2.info(TAG, "insertSessionList error" + e.message)
                            }
                        }
                    }
                })
            } else {
                session.isSpecialFate = 2
                IMDataRepository.insertSession(session)
            }
        }
    }
}
