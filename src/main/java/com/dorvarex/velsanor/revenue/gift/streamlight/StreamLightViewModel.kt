/*
 * Bridges a StreamLightManager to the UI. The manager reports started items, combos and gift shake
 * events through its callback, and each kind is posted to its own live data for views to observe.
 * Views report back by position when an animation ends or is cancelled. The Sly subscription and
 * the manager are tied to the view model and released in onCleared.
 */
package com.dorvarex.velsanor.revenue.gift.streamlight

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.streamlight.StreamLightManager
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightEntry
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightItem
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import app.log3.Logger2
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

class StreamLightViewModel : ViewModel(), StreamLightManager.StreamLightCallback {

    private val manager = StreamLightManager()

    val giftBroLiveData = SafeLiveData<GiftBroInfo>()

    val entryLiveData = SafeLiveData<StreamLightEntry>()

    val comboLiveData = SafeLiveData<StreamLightCombo>()

    init {
        Sly.subscribe(this)
        manager.init(AccountManager.getCurrentUserId())
        manager.callback = this
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
        manager.dispose()
    }

    override fun onStart(item: StreamLightItem) {
        // Wraps the item as an entry whose send-gift text names the receiver, using an empty name
        // when info or its nickname is null.
        val entry = object : StreamLightEntry(item.pos, item.level, item.delayTime, item.animationTimes, item.info, item.effectUrl) {

            override fun getSendGiftText(): String {
                return AppContextUtil.getAppContext().getString(R.string.revenue_streamlight_send_receiver, item.info?.recvernickname ?: "")
            }
        }
        Logger2.info(TAG, "StreamLightEvent.NORMAL,entry:$entry")
        entryLiveData.value = entry
    }

    override fun onCombo(item: StreamLightCombo) {
        comboLiveData.value = item
    }

    override fun setSvgaGiftShakingAnim(giftBroInfo: GiftBroInfo) {
        giftBroLiveData.value = giftBroInfo
    }

    fun cancelStreamLight(pos:Int){
        manager.resetItemData(pos)
    }

    /**
     * continues is passed straight to the manager's animation-end handling for the item at pos.
     */
    fun updateStreamLight(pos:Int, continues:Boolean){
        manager.onAnimationEnd(pos, continues)
    }

    companion object {
        const val TAG = "StreamLightViewModel"
    }
}
