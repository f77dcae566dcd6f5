/*
 * Holds the business-side state of a group chat screen. It fetches menu, sign-in, newcomer, rank,
 * activity and vault data through repositories and RPC managers inside viewModelScope, and
 * publishes the results through MutableLiveData fields for the UI to observe. Once init receives
 * the group id and an optional GroupChatViewModel, push subscriptions are registered a single time
 * and kept in a list until onCleared releases them along with the Sly registration. Sly handlers
 * turn user-card gift clicks into a delayed GiftEvent and update the unread count. Automatic chat
 * messages and member role lookups go through the GroupChatViewModel, so they do nothing if init
 * got null or was never called.
 */
package com.norvino.voicegroup.chat.viewModel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.AlphaLevels
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.duowan.voice.family.protocol.svc.FamilySvcGradeLively
import com.duowan.voice.family.protocol.svc.FamilySvcPlayNoviceGuide
import com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin
import com.duowan.voice.family.protocol.svc.FamilySvcPlayVault
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.duowan.voice.family.protocol.svc.FamilySvcRankContribution
import com.norvino.voicegroup.LinkerManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.chat.repository.BusinessRepository
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.gift.ext.enqueueGiftModel
import com.norvino.voicegroup.push.PushManager
import com.norvino.voicegroup.service.ISubscription
import com.norvino.voicegroup.service.business.NewComerRpcManager
import com.norvino.voicegroup.service.business.SignInRpcManager
import com.norvino.voicegroup.util.SpUtil
import event.GiftEvent
import event.IntEvent
import event.UserInfoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis
import giftmodel.FullscreenItem
import com.norvino.voicegroup.gift.bean.BaseGiftData

class BusinessViewModel : ViewModel() {
    private val logTag = "GroupChatViewModel"
    /**
     * Collects the handles returned by PushManager in listenBroad so that unsubscribeAll can
     * release each one; it is lazy, so the list is only created when first used.
     */
    private val subscriptionList by lazy { mutableListOf<ISubscription>() }

    init {
        // register this view model for its @MessageBinding handlers
        Sly.subscribe(this)
    }

    /**
     * Set only in init and null until then; while null, sendAutoMessage, the enter-chat call and
     * the role lookup in onUserCardSendGiftClick do nothing.
     */
    private var groupChatViewModel: GroupChatViewModel? = null
    /**
     * Filled asynchronously by getBoxUrl; while it is blank, openBox fetches it instead of opening
     * a page.
     */
    private var popupUrl: String = ""
    private var initialized = false

    val livelyValueButtonLiveData = MutableLiveData<FamilySvcPush.LivelyValueButton>()
    val vaultIconLiveData = MutableLiveData<FamilySvcPlayVault.GetVaultIconResp>()
    val vaultAmountLiveData = MutableLiveData<String>()
    /**
     * Latest vault amount, written by getTreasury and by both vault push handlers without any
     * LiveData, so a reader sees whichever write came last.
     */
    var amountAccumulated: String? = ""
    val vaultOpenableLiveData = MutableLiveData<Boolean>()
    val newGuideShownLiveData = MutableLiveData<Boolean>()
    val livelyValueAndRankLiveData = MutableLiveData<FamilySvcGradeLively.GetLivelyValueAndRankResp?>()
    val todaySignedLiveData = MutableLiveData<Boolean>()
    val rankEntranceLiveData=MutableLiveData<FamilySvcRankContribution.GetRankEntranceResp>()
    val customizedMenusLiveData = MutableLiveData<FamilySvcAggregation.GetCustomizedMenusResp>()
    val signinResultLiveData = MutableLiveData<VResult<FamilySvcPlaySignin.SigninResp>>()
    val firstSpeakLiveData=MutableLiveData<Boolean>()
    /**
     * The first award from the setNewGuideComplete response; it stays null if the award list is
     * empty or the request returns null.
     */
    var noviceGuideCompletedAward: FamilySvcPlayNoviceGuide.NoviceGuideCompletedAward? = null

    private var groupId: String = ""

    val unreadCount=MutableLiveData<Int>()

    val menuLoadedLiveData=MutableLiveData<Boolean>()

    /**
     * Only the first call takes effect, so push subscriptions are registered once per instance;
     * later calls return at once, even with a different groupId or view model.
     */
    fun init(groupId: String, vm: GroupChatViewModel?) {
        if (initialized) return

        initialized = true
        this.groupId = groupId
        groupChatViewModel = vm

        listenBroad()
    }

    override fun onCleared() {
        super.onCleared()
        // Both unregister steps are needed, or the Sly bus and the push subscriptions keep this
        // cleared view model alive and keep posting to its LiveData.
        Sly.unsubscribe(this)
        unsubscribeAll()
    }

    /**
     * A null menu response leaves customizedMenusLiveData unchanged, but menuLoadedLiveData is
     * still posted true, so observers learn that loading ended even on failure.
     */
    fun getCustomizedMenu() {
        viewModelScope.launch {
            val menuType= FamilySvcAggregation.CustomizedMenu.MenuType.FAMILY_BOTTOM_MENU.name
            val resp=BusinessRepository.getCustomizedMenu(menuType)
            if (resp!=null)customizedMenusLiveData.postValue(resp)
            // short pause before reporting the menu as loaded
            delay(200)
            menuLoadedLiveData.postValue(true)
        }

    }

    /**
     * Calls unsubscribe on each handle added by listenBroad; if init was never called the list is
     * empty and nothing happens.
     */
    private fun unsubscribeAll() {
        subscriptionList.forEach { it.unsubscribe() }
    }

    /**
     * Only a status of exactly true sends the introduce message; false or a null result does
     * nothing.
     */
    fun getNewcomerStatus() {
        viewModelScope.launch {
            val status = NewComerRpcManager.getNewcomerStatus()
            if (status == true) {
                triggerHummerUpdate()
            }
        }
    }

    fun getFirstSpeakStatus() {
        viewModelScope.launch {
            firstSpeakLiveData.postValue(NewComerRpcManager.getFirstSpeakStatus())
        }
    }

    /**
     * Sends for the groupId stored by init, so it depends on init having been called first.
     */
    private fun triggerHummerUpdate() {
        HummerRepository.sendIntroduceMsg(groupId)
    }

    fun getSignInStatus() {
        viewModelScope.launch {
            todaySignedLiveData.postValue(SignInRpcManager.getSignInStatus().todaySigned)
        }
    }

    fun getRankEntranceReq() {
        viewModelScope.launch {
            // The response arrives in a callback, so postValue is used, which may be called from
            // any thread.
            BusinessRepository.getRankEntranceReq { resp ->
                Logger2.info(logTag, "getRankEntranceReq:$resp")
                rankEntranceLiveData.postValue(resp)
            }
        }
    }

    fun getActive() {
        viewModelScope.launch {
            BusinessRepository.getActive { resp ->
                Logger2.info(logTag, "getActive:$resp")
                // The LiveData type allows null, so a null response is posted as is.
                livelyValueAndRankLiveData.postValue(resp)
            }
        }
    }

    /**
     * Stores the accumulated amount, then posts the whole response and its openable flag; a null
     * response posts null to both LiveData fields and sets amountAccumulated to null.
     */
    fun getTreasury() {
        viewModelScope.launch {
            BusinessRepository.getTreasury { resp ->
                Logger2.info(logTag, "getTreasury:$resp")
                amountAccumulated = resp?.amountAccumulated
                vaultIconLiveData.postValue(resp)
                vaultOpenableLiveData.postValue(resp?.openable)
            }
        }
    }

    /**
     * A stored flag that is true wins outright; otherwise the server decides. The value is set
     * with .value rather than postValue, which relies on viewModelScope running on the main
     * thread.
     */
    fun getNewGuideShow() {
        viewModelScope.launch {
            var hasNewGuideShow = SpUtil.getBoolean2("newGuideShow")
            Logger2.debug(logTag, "getNewGuideShow hasNewGuideShow:$hasNewGuideShow")
            // If the service is absent, only the stored flag decides.
            val useNewGuideShow = Axis.getService(IFamilyCall::class.java)
            // without the new guide, treat it as already shown
            useNewGuideShow?.let{ if (!it.useNewGuide()) {
                Logger2.debug(logTag, "getNewGuideShow useNewGuideShow:false")
                SpUtil.putBoolean2("newGuideShow", true)
                hasNewGuideShow = true
            }}
            if (hasNewGuideShow) {
                newGuideShownLiveData.value = true
            } else {
                // A null response or a null shown field sets the LiveData to null, not false.
                newGuideShownLiveData.value = BusinessRepository.getNewGuideShow()?.shown
            }
        }
    }

    /**
     * Reports that the guide is complete, keeps the first award and plays the completion animation
     * URL full screen; a null response does neither.
     */
    fun setNewGuideComplete() {
        viewModelScope.launch {
            val resp = BusinessRepository.setNewGuideShowComplete()
            Logger2.debug(logTag, "setNewGuideComplete $resp noviceGuideCompletedAwardList:${resp?.noviceGuideCompletedAwardOrBuilderList?.size}")
            resp?.let {
                it.noviceGuideCompletedAwardList?.let { list ->
                    if (list.size > 0) {
                        noviceGuideCompletedAward = list[0]
                    }
                }
                showGiftAnim(it.noviceGuideCompletedAnimationURL)
            }
        }
    }

    fun setGradeChangeNoticeReceived(grade: Int) {
        viewModelScope.launch {
            // The result is ignored.
            BusinessRepository.setGradeChangeNoticeReceived(grade)
        }
    }

    /**
     * When no URL is known yet, the first call only starts fetching it and opens nothing, so a
     * later call is needed once getBoxUrl has finished. The context is cast to Activity, and any
     * other Context throws ClassCastException.
     */
    fun openBox(context: Context) {
        Logger2.info(logTag, "openBox:$popupUrl")
        when {
            popupUrl.isBlank() -> {
                getBoxUrl()
                return
            }
        }
        Axis.getService(IFamilyCall::class.java)?.openH5(context as Activity, popupUrl)
    }

    /**
     * A null config or a missing popupURL leaves popupUrl empty, so the next openBox fetches
     * again.
     */
    private fun getBoxUrl() {
        viewModelScope.launch {
            val resp = LinkerManager.linkConfig()
            popupUrl = resp?.popupURL ?: ""
        }
    }

    fun signIn() {
        viewModelScope.launch {
            // The VResult is posted as returned, so observers get both success and failure.
            signinResultLiveData.postValue(SignInRpcManager.signin())
        }
    }

    /**
     * Registers five push subscriptions and keeps each handle for unsubscribeAll; every callback
     * uses postValue, so it may run on any thread.
     */
    private fun listenBroad() {
        with(subscriptionList) {
            add(PushManager.subscribeLivelyValueChange {
                Logger2.info(logTag, "livelyValueChange $it")
                livelyValueLiveData.postValue(it.livelyValue)
            })
            add(PushManager.subscribeLivelyValueButtonChange {
                Logger2.info(logTag, "livelyRedTreeSubscribe $it")
                // Posts only when the push carries a button, so a push without one keeps the
                // previous value.
                if (it.hasLivelyValueButton()) livelyValueButtonLiveData.postValue(it.livelyValueButton)
            })
            add(PushManager.subscribeVaultAmountChange {
                Logger2.info(logTag, "vaultAmountChange $it")
                amountAccumulated = it.vaultAmount
                vaultAmountLiveData.postValue(it.vaultAmount)
            })
            // Updates amountAccumulated but posts only the openable flag; vaultAmountLiveData is
            // not refreshed here.
            add(PushManager.subscribeVaultStatusChange {
                Logger2.info(logTag, "vaultStatusChange ${it.vaultAmount}, openable:${it.openable}")
                amountAccumulated = it.vaultAmount
                vaultOpenableLiveData.postValue(it.openable)
            })
            // Any sign-in push marks today as signed; a non-empty sign-in message is also sent
            // into the chat as an automatic message.
            add(PushManager.subscribeSigninStatusChange {
                Logger2.info(logTag, "signinStatusChange ${it.prestigeValue}")
                todaySignedLiveData.postValue(true)
                if (!it.signinMessage.isNullOrEmpty()) {
                    sendAutoMessage(it.signinMessage)
                }
            })
        }
    }

    /**
     * Tags the text with isAutomatic set to "true" in the extension map.
     */
    fun sendAutoMessage(result: String) {
        val ext = hashMapOf(
            "isAutomatic" to "true"
        )
        groupChatViewModel?.sendExtTextMsg(result, ext)
    }


    /**
     * Fed only by the lively value push subscription in listenBroad.
     */
    val livelyValueLiveData = MutableLiveData<Long>()


    /**
     * Enters the chat, picks the role and reposts the click as a GiftEvent on Sly after 200 ms.
     * For example, if event.roleId equals AlphaLevels.levelLow and the member lookup returns 3,
     * role 3 is sent; if the lookup returns 0 or null, event.roleId is kept.
     */
    @MessageBinding(scheduler = 0)
    fun onUserCardSendGiftClick(event: UserInfoEvent) {
        groupChatViewModel?.onEnterChat()
        // for the low level, prefer the member's positive role id in the group
        val role = if (event.roleId == AlphaLevels.levelLow) {
            groupChatViewModel?.getMemberRoleId(event.uid)?.takeIf { it > 0 } ?: event.roleId
        } else {
            event.roleId
        }

        viewModelScope.launch {
            delay(200)
            Sly.post(
                GiftEvent(
                    event.uid,
                    event.nickName,
                    event.headImg,
                    event.isSelect,
                    event.giftId,
                    role
                )
            )
        }
    }

    /**
     * Wraps the URI with an empty anonymous BaseGiftData, marks it as sent by this user with its
     * open result shown, and queues it for full-screen playback; a null or empty URI plays
     * nothing.
     */
    private fun showGiftAnim(uri: String?) {
        if (uri.isNullOrEmpty()) {
            return
        }
        val item = FullscreenItem(uri, object : BaseGiftData() {})
        item.giftData?.isSendFromMe = true
        item.giftData?.showOpenResult = true
        item.enqueueGiftModel()
    }

    @MessageBinding(scheduler = 0)
    fun onUnreadUpdate(event: IntEvent) {
        // setValue must run on the main thread, so this relies on Sly delivering the event there.
        unreadCount.value=event.num
    }

    /**
     * A null or blank url does nothing; otherwise the url opens as an H5 page after 200 ms on the
     * main dispatcher, with the context cast to Activity as in openBox.
     */
    fun jumpUrlAfterInit(context: Context, url: String?) {
        Logger2.info(logTag, "initShowBox:$url")
        when {
            url.isNullOrBlank() -> {}
            else -> {
                viewModelScope.launch(Dispatchers.Main) {
                    delay(200)
                    Axis.getService(IFamilyCall::class.java)?.openH5(context as Activity, url)
                }
            }
        }
    }
}
