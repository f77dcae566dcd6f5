/*
 * Handles taps on the personal settings switches and the general-switch query. Each toggle is sent
 * to CommonSwitchRepository, and it is undone locally when the save cannot happen. onSwitchClick
 * sends an analytics event, then routes the item to a handler by bizType. Each handler first calls
 * rejectIfOffline, then saves the state the item already carries. On a non-zero code or a failure,
 * the handler flips isSelected back and posts the item on switchItemLiveData. The SwitchItem
 * passed in is changed in place, so its observers see the same object.
 */
package com.dorvarex.velsanor.personal.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.bean.SwitchBizType
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.dorvarex.velsanor.store.IPersonalityStore
import personal.model.SwitchItem
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * Description: 设置通用界面
 *
 **/
class PersonalCommonSettingViewModel : ViewModel() {
    /**
     * Posted only when a toggle is reverted (offline, blocked or failed save), so observers can
     * redraw the switch in its restored state.
     */
    private val switchItemData: SafeLiveData<SwitchItem> = SafeLiveData()
    /**
     * Receives the item only after the server accepts a personality recommend change.
     */
    private val personalityRecommendData: SafeLiveData<SwitchItem> = SafeLiveData() // 人格化推荐
    /**
     * True when the general switch query returned a response; false when offline or when the
     * request failed.
     */
    private val generalSwitchData: SafeLiveData<Boolean> = SafeLiveData()

    /**
     * Each getter here and below exposes a mutable holder as read-only LiveData.
     */
    val switchItemLiveData: LiveData<SwitchItem>
        get() {
            return switchItemData
        }

    val generalSwitchLiveData: LiveData<Boolean>
        get() {
            return generalSwitchData
        }

    val personalityRecommendLiveData: LiveData<SwitchItem>
        get() {
            return personalityRecommendData
        }

    /**
     * Expects item.isSelected to already hold the state the user switched to: handlers send that
     * value and, on failure, restore its opposite. The last event argument is "1" when isSelected
     * is false and "2" when it is true. FACE_MASK_DATING sends no event, and any other bizType is
     * ignored.
     */
    fun onSwitchClick(item: SwitchItem) {
        Logger2.info(TAG, "switchBizType: ${item.bizType} open:${item.isSelected}")

        when (item.bizType) {
            SwitchBizType.MATCHMAKER_SEND -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "57006",
                    "0004",
                    "1",
                    if (!item.isSelected) "1" else "2"
                )
                // isSend=true picks the send-side flag and the send-side success texts in
                // setMatchMakerSwitch.
                setMatchMakerSwitch(item, true)
            }
            SwitchBizType.MATCHMAKER_RECEIVE -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "57006",
                    "0004",
                    "2",
                    if (!item.isSelected) "1" else "2"
                )
                setMatchMakerSwitch(item, false)
            }
            SwitchBizType.PERSONALITY_RECOMMEND -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "57006",
                    "0003",
                    if (!item.isSelected) "1" else "2"
                )
                switchPersonalityRecommend(item)
            }
            SwitchBizType.FACE_MASK_DATING -> {
                switchFaceMask(item)
            }
            else -> {}
        }
    }

    /**
     * 查询开关状态
     */
    fun loadGeneralSwitches() {
        // When offline, it posts false and never reaches the repository.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            generalSwitchData.value = false
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        CommonSwitchRepository.queryGeneralSwitchList(object : IDataCallback<VelsanorUser.QueryGeneralSwitchListResp> {
            override fun onDataLoaded(result: VelsanorUser.QueryGeneralSwitchListResp) {
                // Any delivered response counts as success; its content is not read here.
                generalSwitchData.value = true
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                generalSwitchData.value = false
                ToastUtil.showToastResId(R.string.request_server_exception)
            }

        })
    }

    /**
     * Undoes the user's toggle when there is no connection, and returns true so the caller stops
     * before sending any request.
     */
    private fun rejectIfOffline(item: SwitchItem): Boolean {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            item.isSelected = !item.isSelected
            switchItemData.value = item
            return true
        }
        return false
    }

    /**
     * Compares the item with the flag CommonSwitchRepository holds for its bizType; unknown types
     * count as matching. For example, a MATCHMAKER_SEND item with isSelected true matches only
     * when autoSayHiSend is true.
     */
    fun matchesRepositoryState(item: SwitchItem): Boolean {
        return when (item.bizType) {
            SwitchBizType.MATCHMAKER_SEND ->
                CommonSwitchRepository.autoSayHiSend == item.isSelected
            SwitchBizType.MATCHMAKER_RECEIVE ->
                CommonSwitchRepository.autoSayHiReceive == item.isSelected
            SwitchBizType.PERSONALITY_RECOMMEND ->
                CommonSwitchRepository.personalityRecommendOpen == item.isSelected
            SwitchBizType.FACE_MASK_DATING ->
                CommonSwitchRepository.maskedPlayPriorityOpen == item.isSelected
            else -> true
        }
    }

    private fun setMatchMakerSwitch(item: SwitchItem, isSend: Boolean) {
        if (rejectIfOffline(item)) return

        // Captured before the async call, so every failure path restores exactly the opposite of
        // what was sent.
        val originSelected = item.isSelected
        // Maps the new state to the request value: on gives 1, off gives 0.
        val select = if (originSelected) 1 else 0

        // Turning either matchmaker switch on is refused while personality recommendation is off
        // in the repository; turning it off is always sent. For example, with
        // personalityRecommendOpen false and isSelected true, a toast shows, isSelected becomes
        // false, the item is posted and no request is made.
        if (!CommonSwitchRepository.personalityRecommendOpen && originSelected) {
            ToastUtil.showToastResId(R.string.personal_match_maker_open_toast)
            item.isSelected = !originSelected
            switchItemData.value = item
            return
        }

        CommonSwitchRepository.saveAutoSayHi(select, isSend, object : IDataCallback<VelsanorUser.SaveAutoSayHiResp> {
            override fun onDataLoaded(result: VelsanorUser.SaveAutoSayHiResp) {
                // Code 0 means saved. The toast text follows item.isSelected, which is still the
                // sent state unless something changed it in the meantime.
                if (result.code == 0) {
                    if (isSend) {
                        ToastUtil.showToast(
                            ResourceUtil.getString2(
                                if (item.isSelected) R.string.personal_match_maker_send_open_success
                                else R.string.personal_match_maker_send_close_success
                            )
                        )
                    } else {
                        ToastUtil.showToast(
                            ResourceUtil.getString2(
                                if (item.isSelected) R.string.personal_match_maker_receive_open_success
                                else R.string.personal_match_maker_receive_close_success
                            )
                        )
                    }
                } else {
                    // Falls back to a fixed text when the server message is empty, then reverts
                    // the toggle.
                    ToastUtil.showToast(
                        if (TextUtils.isEmpty(result.message))
                            "保存失败" else result.message
                    )
                    item.isSelected = !originSelected
                    switchItemData.value = item
                }
            }

            // On a transport failure, shows the description and reverts as for a rejected code.
            override fun onDataNotAvailable(code: Int, desc: String) {
                ToastUtil.showToast(desc)
                item.isSelected = !originSelected
                switchItemData.value = item
            }

        })
    }

    private fun switchPersonalityRecommend(item: SwitchItem) {
        if (rejectIfOffline(item)) return

        val originSelected = item.isSelected

        // Sends 1 to turn the recommendation on and 0 to turn it off.
        CommonSwitchRepository.savePersonalizedRecommend(if (originSelected) 1 else 0, object : IDataCallback<VelsanorUser.SavePersonalizedRecommendResp> {
            override fun onDataLoaded(result: VelsanorUser.SavePersonalizedRecommendResp) {
                if (result.code == 0) {
                    ToastUtil.showToast(
                        ResourceUtil.getString2(
                            if (item.isSelected) R.string.personality_recommend_maker_open_success
                            else R.string.personality_recommend_maker_close_success
                        )
                    )

                    // Only this success path posts to personalityRecommendData; the store then
                    // receives the inverse of item.isSelected.
                    personalityRecommendData.value = item
                    Axis.getService(IPersonalityStore::class.java)?.personalityRecommendSwitch(!item.isSelected)
                } else {
                    ToastUtil.showToast(
                        if (TextUtils.isEmpty(result.message))
                            "保存失败" else result.message
                    )
                    item.isSelected = !originSelected
                    switchItemData.value = item
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                ToastUtil.showToast(desc)
                item.isSelected = !originSelected
                switchItemData.value = item
            }
        })
    }

    /**
     * Follows the same flow as the matchmaker handler, without the personality precondition. On
     * success it passes the inverse of item.isSelected to IPersonalityStore instead of posting any
     * LiveData.
     */
    private fun switchFaceMask(item: SwitchItem) {
        if (rejectIfOffline(item)) return

        val originSelected = item.isSelected
        val select = if (originSelected) 1 else 0

        CommonSwitchRepository.updateMaskedPlayPriority(select, object : IDataCallback<VelsanorUser.UpdateMaskedPlayPriorityResp> {
            override fun onDataLoaded(result: VelsanorUser.UpdateMaskedPlayPriorityResp) {
                if (result.code == 0) {
                    ToastUtil.showToast(
                        ResourceUtil.getString2(
                            if (item.isSelected) R.string.personal_face_mask_date_open
                            else R.string.personal_face_mask_date_close
                        )
                    )
                    Axis.getService(IPersonalityStore::class.java)?.faceMaskedPrioritySwitch(!item.isSelected)
                } else {
                    ToastUtil.showToast(
                        if (TextUtils.isEmpty(result.message))
                            "保存失败" else result.message
                    )
                    item.isSelected = !originSelected
                    switchItemData.value = item
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                ToastUtil.showToast(desc)
                item.isSelected = !originSelected
                switchItemData.value = item
            }
        })
    }

    companion object {
        /**
         * Log tag used by onSwitchClick.
         */
        private const val TAG = "PersonalCommonSettingViewModel"
    }
}
