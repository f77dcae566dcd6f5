/*
 * Shows a red-packet entry in a group chat: it keeps a local list of unexpired red packets, shows
 * how many there are and a countdown for the first one, and grabs that packet when tapped.
 * loadData fills the list from the view model, and RedPacketChange events received through Sly
 * patch it while the view is attached. updateView takes the head of the list, works out its
 * remaining seconds and starts the countdown coroutine. When the countdown ends, the head's id
 * goes back through redPacketEvent as a local change.
 */
package com.norvino.voicegroup.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.redpacket.GrabViewModel
import com.norvino.voicegroup.redpacket.OpenRedPacketDialog
import com.norvino.voicegroup.redpacket.RedPacketChange
import com.norvino.voicegroup.redpacket.RedPacketDetailActivity
import com.norvino.voicegroup.redpacket.RedPacketRepository
import com.norvino.voicegroup.util.TimeUtils
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import com.yy.spf.redpacket.RedpacketEnums
import com.yy.spf.redpacket.client.ClientRedPacket
import kotlinx.android.synthetic.main.groupchat_redpacket_entry.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class GroupChatRedpacketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * The running countdown coroutine. It is cancelled before a new one starts and on detach, so
     * only one ticks at a time.
     */
    private var job: Job? = null

    /**
     * Remaining seconds of the shown packet. updateView overwrites the initial 300 from expiredAt
     * before each countdown starts.
     */
    private var time = 5 * 60

    /**
     * The packet a tap grabs. updateView sets it to the head of the list.
     */
    var redPacketInfo: ClientRedPacket.RedPacketInfo? = null

    /**
     * The packet at index 0 is the one displayed, and local inserts go to the front.
     */
    private val redpacketList by lazy { mutableListOf<ClientRedPacket.RedPacketInfo>() }

    companion object {
        const val TAG = "GroupChatRedpacketView"
    }

    /**
     * Only obtained when the context is a ViewModelStoreOwner. If it stays null, loadData gets a
     * null result and hides the view.
     */
    private var repacketViewModel: GrabViewModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_redpacket_entry, this, true)
        if (context is ViewModelStoreOwner) {
            repacketViewModel = ViewModelProvider(context).get(GrabViewModel::class.java)
        }

        // Tapping the entry grabs the current red packet
        clickWithTrigger {
            // Assumes the view is hosted in a BaseActivity.
            val baseActivity = it.context as BaseActivity
            baseActivity.showProgressDialog()
            baseActivity.lifecycleScope.launch {
                val rmp = RedPacketRepository.grabRedPacket(redPacketInfo!!.id)
                baseActivity.dismissProgressDialog()

                // A null first value means no grab result. The toast text depends on whether the
                // network is connected.
                if (rmp.first == null) {
                    if (NetworkUtils.isNetworkConnected(baseActivity)) {
                        ToastUtil.showToast("未知异常，请稍候重试")
                    } else {
                        ToastUtil.showToast("网络异常，请稍候重试")
                    }
                    return@launch
                }
                rmp.first?.let {
                    // An already opened packet goes to its detail screen. Otherwise the dialog
                    // gets the serialized result and the pair's second value.
                    if (it.mixStatus == RedpacketEnums.RedPacketUserMixStatus.USER_OPENED) {
                        RedPacketDetailActivity.start(baseActivity, redPacketInfo!!.id)
                    } else {
                        OpenRedPacketDialog.newInstance(it.toByteArray(), rmp.second)
                            .show(baseActivity.supportFragmentManager, "OpenRedPacketDialog")
                    }
                    // Stores the returned mixStatus for this packet id off the main thread.
                    withContext(Dispatchers.IO) {
                        HummerRepository.updateRedPacketStatus(it.id, it.mixStatus.number)
                    }
                }

            }
        }
        loadData()
    }


    /**
     * The badge appears only with two or more packets. With one packet or none, no number is
     * shown.
     */
    private fun setPacketsCount(num: Int) {
        if (num > 1) {
            tvNum.visibility = View.VISIBLE
            tvNum.text = num.toString()
        } else {
            tvNum.visibility = View.GONE
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing on attach is what lets redPacketEvent receive events.
        Sly.subscribe(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown so it doesn't keep updating a detached view.
        job?.cancel()
        Sly.unsubscribe(this)
    }

    @MessageBinding(scheduler = 0)
    fun redPacketEvent(event: RedPacketChange) {
        // Non-local events refetch the whole list. Local ones patch it in place.
        if (!event.localData) {
            loadData()
        } else {
            if (event.expiredAt > 0) {
                // A local packet carries only its id and expiry. It goes to the front, so it
                // becomes the displayed one.
                val redPacket = ClientRedPacket.RedPacketInfo.newBuilder().setId(event.redPacketId).setExpiredAt(event.expiredAt).build()
                redpacketList.add(0, redPacket)
            } else {
                // Removes every entry with that id, duplicates included.
                val subList = redpacketList.filter { red -> red.id != event.redPacketId }
                redpacketList.clear()
                redpacketList.addAll(subList)
            }
            updateView()
        }
    }

    fun startCountDown() {
        job?.cancel()
        // Casts to LifecycleOwner without the check that loadData makes.
        job = (context as LifecycleOwner).lifecycleScope.launch() {
            // Decrements before displaying. Starting from 3, it shows 2, 1 and 0 about a second
            // apart, then leaves the loop.
            while (time > 0) {
                time--
                setPacketsLiveTime(TimeUtils.formatDuration(time))
                delay(1000)
            }
            // Countdown finished: drop the expired packet locally
            redpacketList.firstOrNull()?.let {
                redPacketEvent(RedPacketChange(true, it.id))
            }
        }
    }

    fun loadData() {
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycleScope.launchWhenStarted {
                val res = repacketViewModel?.getValidRedPacketList()
                if (res == null) {
                    gone()
                } else {
                    redpacketList.clear()
                    // Keeps only packets with at least one whole second left. An expiry 1500 ms
                    // ahead gives 1 and is kept, while 900 ms ahead gives 0 and is dropped.
                    val subList = res.validRedPacketList.filter { red ->
                        (((red.expiredAt - System.currentTimeMillis()) / 1000).toInt() > 0)
                    }
                    redpacketList.addAll(subList)
                    updateView()
                }
            }
        }
    }

    fun updateView() {
        if (redpacketList.isEmpty()) {
            gone()
        } else {
            setPacketsCount(redpacketList.size)
            val redPacketInfo = redpacketList.firstOrNull()
            redPacketInfo?.let {
                // Same whole-second derivation as loadData. A packet that expired since loading
                // gives 0 or less and hides the view.
                time = (((it.expiredAt - System.currentTimeMillis()) / 1000).toInt())
                if (time > 0) {
                    startCountDown()
                    visible()
                } else {
                    gone()
                }
                // The head is stored even when the view is hidden.
                this.redPacketInfo = redPacketInfo
            }
        }
    }

    private fun setPacketsLiveTime(liveTime: String?) {
        // A null string leaves the previous text showing.
        liveTime?.let {
            tvTime.text = it
        }

    }
}
