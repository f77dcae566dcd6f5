/*
 * Shows a room's red-envelope entry and new-user gift entry, driven by a RedEnvelopeViewModel that
 * is scoped to the attached fragment. onRoomViewCreated first wires the LiveData observers, then
 * asks the view model to load room state, then installs the click listeners. The observers toggle
 * the entry views, run a recurring shake animation, and open RedEnvelopeDialog or
 * NewUserGiftDialog. The component keeps references to the dialogs it opens and clears them from
 * dialog callbacks. The shake timer and the coroutine scope are released in onDestroy, and other
 * components reach this one through IRedEnvelopeComponent, which is registered on attach.
 */
package com.dorvarex.velsanor.components.redenvelope

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.util.BasicConfig
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.components.messageremind.IRemindComponent
import com.dorvarex.velsanor.components.messageremind.RemindComponent
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import com.dorvarex.velsanor.video.living.dialog.BackCheckDialog
import com.lorranex.renlera.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import tv.athena.core.axis.Axis
import app.log3.Logger2
import java.util.concurrent.TimeUnit

/**
 * Implements the dialog's Callback so a RedEnvelopeDialog it opens can report its dismissal
 * through dismissCallback.
 */
class RedEnvelopeComponent(
    helper: IComponentHelper<IRoomContextProxy>,
    priority: Int = 0,
    isInitOnRegistry: Boolean = true,
    viewId: Int
) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId),
    IRedEnvelopeComponent, RedEnvelopeDialog.Companion.Callback {

    override fun getContentViewId(): Int = R.layout.component_red_envelop

    override fun getLogTag(): String = "RedEnvelopeComponent"

    /**
     * The view model is created on first use and scoped to the attached fragment, so that first
     * use must happen while a fragment is attached; the log line in onRoomViewCreated is the first
     * access.
     */
    private val viewModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(contextProxy.attachedFragment()!!)
            .get(RedEnvelopeViewModel::class.java)
    }

    /**
     * Non-null while a dialog built here is live; the countdown observer opens a new dialog only
     * when this is null.
     */
    private var redEnvelopeDialog: RedEnvelopeDialog? = null
    /**
     * Holds the periodic shake subscription. It is disposed before a replacement is made, when the
     * envelope is hidden, when welfare info is set, and on destroy.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Non-null while a gift dialog is open, which blocks a second one; the dialog's dismiss
     * callback clears it.
     */
    private var newUserGiftDialog: NewUserGiftDialog? = null
    /**
     * Runs on the main dispatcher and is cancelled in onDestroy, which stops any gift lookup still
     * pending.
     */
    private val mainScope = kotlinx.coroutines.MainScope()

    /**
     * Observers are registered before loadData so the views react to whatever handleRoomState
     * publishes.
     */
    override fun onRoomViewCreated() {
        Logger2.i(getLogTag(), "onViewCreated() component mViewModel: $viewModel")
        getContentView()?.findViewById<TextView>(R.id.tv_count_down)?.apply {
            typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        }
        observeData()
        loadData()
        initClickListeners()
    }

    private fun observeData() {
        // A null countdown means nothing to do, 0 means it has finished, and a positive value is
        // the number of seconds left.
        viewModel.countdown.observe(this, Observer {
            if (it == null) return@Observer
            if (it == 0) {
                getContentView()?.findViewById<TextView>(R.id.tv_count_down)?.text = ""
                getContentView()?.findViewById<TextView>(R.id.tv_count_down)?.visibility = View.GONE
                redEnvelopeDialog?.showReadyState()
                if (redEnvelopeDialog == null) {
                    showRedEnvelopeDialog()
                }
                // Resetting to null makes the zero be handled once; a later re-delivery of the
                // latest value reaches the null check and returns early.
                viewModel.countdown.postValue(null)
            } else {
                if (getContentView()?.findViewById<TextView>(R.id.tv_count_down)?.visibility == View.GONE) {
                    getContentView()?.findViewById<TextView>(R.id.tv_count_down)?.visibility = View.VISIBLE
                }
                // "%ss" turns 7 into "7s".
                getContentView()?.findViewById<TextView>(R.id.tv_count_down)?.text = String.format("%ss", it)
                // An open dialog mirrors the same seconds as the badge.
                redEnvelopeDialog?.showCountDown(it)
            }
        })

        viewModel.redEnvelopeVisible.observe(this, Observer {
            if (!it) {
                redEnvelopeDialog?.dismiss()
            }

            if (it) {
                getContentView()?.findViewById<RelativeLayout>(R.id.rl_red_envelope)?.visibility = View.VISIBLE
                // 动画
                timerDisposable?.dispose()
                // The first tick comes after 1 second and later ticks every 20 seconds, all
                // delivered on the main thread.
                timerDisposable = Observable.interval(1L, 20L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        val attachedFragment = contextProxy.attachedFragment()
                        // The timer can outlive the fragment, so ticks are dropped once it is gone
                        // or detached.
                        if (attachedFragment == null || !attachedFragment.isAdded) {
                            return@Consumer
                        }
                        // Each run rocks the image through 18, 0, -18 and 0 degrees over 500 ms.
                        // repeatCount 8 gives 9 runs, about 4.5 seconds of shaking per tick.
                        val rotateAnimation = ObjectAnimator.ofFloat(getContentView()?.findViewById<ImageView>(R.id.iv_red_envelop), "rotation", 18f, 0f, -18f, 0f)
                        rotateAnimation.duration = 500
                        rotateAnimation.repeatCount = 8
                        rotateAnimation.start()
                    })
            } else {
                timerDisposable?.dispose()
                getContentView()?.findViewById<RelativeLayout>(R.id.rl_red_envelope)?.visibility = View.GONE
            }
        })

        viewModel.newUserGift.observe(this, Observer {
            if (it != null) {
                getContentView()?.findViewById<RelativeLayout>(R.id.rl_iv_new_user_gift)?.visibility = View.VISIBLE
                // The third event argument is "2" when status is 1, otherwise "1".
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0022", if (it.status == 1) "2" else "1")
                // Status 1 shows the receive badge.
                getContentView()?.findViewById<ImageView>(R.id.iv_new_user_gift_recieve)?.visibility = if (it.status == 1) View.VISIBLE else View.GONE
            } else {
                getContentView()?.findViewById<RelativeLayout>(R.id.rl_iv_new_user_gift)?.visibility = View.GONE
                getContentView()?.findViewById<ImageView>(R.id.iv_new_user_gift_recieve)?.visibility = View.GONE
            }
        })

        // When the new-user countdown hits zero, the gift's status is set to 1 in place.
        // Reassigning the same object re-dispatches it, so the newUserGift observer shows the
        // receive badge before the dialog opens.
        viewModel.newUserCountdown?.observe(this, Observer {
            if (it != null && it == 0) {
                viewModel.newUserGift.value?.status = 1
                viewModel.newUserGift.value = viewModel.newUserGift.value
                showNewUserGiftDialog()
            }
        })
    }

    private fun loadData() {
        val curSid = getSid()
        // A sid of 0 means no room, so nothing is loaded.
        if (curSid == 0L) {
            return
        }
        Logger2.i(getLogTag(), "loadData() sid: ${getSid()}")
        // Current network availability is passed along with the sid.
        viewModel.handleRoomState(NetworkUtils.isNetworkAvailable(BasicConfig.appContext), getSid())
    }

    override fun setWelfareInfo(welfareInfo: RenleRaMission.WelfareInfo) {
        // The info is stored only if a welfare response already exists, and the shake timer stops
        // either way.
        viewModel.welfareResp?.welfareInfo = welfareInfo
        timerDisposable?.dispose()
    }

    override fun processClickTask() {
        // Without welfare info a click does nothing, and gift types other than 1 and 2 are also
        // ignored.
        if (viewModel.welfareResp?.welfareInfo == null) {
            return
        }
        viewModel.welfareResp?.apply {
            when (welfareInfo?.giftType) {
                1 -> {
                    // findGift suspends, so the gift is looked up on the main scope before the
                    // result is recorded and the gift panel opens.
                    mainScope.launch {
                        // The gift id is narrowed to Int before the lookup.
                        val giftInfo = Axis.getService(IGiftUIService::class.java)
                                ?.findGift(welfareInfo.giftId.toInt(), 10002)
                        Axis.getService(IGiftUIService::class.java)
                                ?.recordGiftResult(1, giftInfo, 1)
                        helper.getRoomApi(IRevenue::class.java)?.showGift()
                    }
                    // This event is sent at once, not after the launched lookup finishes.
                    Axis.getService(IWellato::class.java)?.let {
                        it.sendEvent("40300", "0004", "")
                    }
                }
                2 -> {
                    handlerToH5Activity()
                    Axis.getService(IWellato::class.java)?.let {
                        it.sendEvent("40300", "0003", "")
                    }
                }
            }
        }
    }

    private fun handlerToH5Activity() {
        // The config is fetched asynchronously and its entrance skipUrl goes to the URI service; a
        // null info passes a null URI.
        Axis.getService(IHomeService::class.java)?.getGetConfigInfos({ info ->
            Axis.getService(IUriService::class.java)?.handlerUri(info?.entranceInfo?.skipUrl)
        })
    }

    override fun showMessageTipsOnPublicScreen() {
        val config = RemindComponent.RemindConfig()
        val resp = viewModel.welfareResp
        // Defaults to 1 when there is no response or no welfare info.
        var giftNum: Int? = 1
        if (resp != null && resp.welfareInfo != null) {
            giftNum = resp.welfareInfo.giftNum
        }
        config.messageText = "你刚才获得了${giftNum}张抽奖券，快来试试手气！"
        config.buttonText = "去抽奖"
        config.buttonTextColor = Color.parseColor("#333333")
        config.buttonBackground = R.drawable.shape_red_envelope_tips_btn
        // The button opens the H5 entrance, hides the reminder and sends an event.
        config.buttonAction = {
            handlerToH5Activity()
            componentManager.findLoadedComponent(IRemindComponent::class.java)?.hideParentView()
            Axis.getService(IWellato::class.java)?.let { it.sendEvent("40300", "0005", "") }
        }
        // The config is set before the view is shown. If no reminder component is loaded, both
        // calls do nothing.
        componentManager.findLoadedComponent(IRemindComponent::class.java)?.setConfig(config)
        componentManager.findLoadedComponent(IRemindComponent::class.java)?.showParentView()
    }

    override fun dismissCallback() {
        // Clearing the reference lets the next zero countdown or click build a fresh dialog.
        redEnvelopeDialog = null
    }

    private fun initClickListeners() {
        getContentView()?.findViewById<RelativeLayout>(R.id.rl_red_envelope)?.apply {
            // A click opens the dialog and then sends the event.
            this.setClickListener {
                showRedEnvelopeDialog()
                Axis.getService(IWellato::class.java)?.let {
                    it.sendEvent("40300", "0001", "")
                }
            }
        }

        getContentView()?.findViewById<RelativeLayout>(R.id.rl_iv_new_user_gift)?.apply {
            this.setClickListener {
                showNewUserGiftDialog()
            }
        }
    }

    private fun showRedEnvelopeDialog() {
        // Each call builds a new dialog and replaces the stored reference. It is seeded with the
        // current countdown (0 when unset) and the welfare response.
        redEnvelopeDialog = RedEnvelopeDialog()
        redEnvelopeDialog?.arguments = Bundle().apply {
            putInt("time_count_down", viewModel.countdown.value ?: 0)
        }
        redEnvelopeDialog?.welfareActivityData = viewModel.welfareResp
        redEnvelopeDialog?.callback = this
        redEnvelopeDialog?.show(contextProxy.attachedFragment())
    }

    private fun showNewUserGiftDialog() {
        if (newUserGiftDialog != null) {
            return
        }
        // Do not show the gift dialog while a BackCheckDialog is on screen
        (contextProxy.attachedActivity() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.forEach { activityFragment ->
            if (!activityFragment.isAdded) {
                return@forEach
            }
            activityFragment.childFragmentManager.fragments.forEach { childFragment ->
                if (!childFragment.isAdded) {
                    return@forEach
                }
                // Children with this tag are skipped before the type check.
                if (childFragment.tag == "PUNISH_NOTICES_DIALOG") {
                    return@forEach
                }
                if (childFragment is BackCheckDialog) {
                    // A bare return leaves showNewUserGiftDialog itself, so no dialog is created.
                    return
                }
            }
            if (activityFragment is BackCheckDialog) {
                return
            }
        }


        newUserGiftDialog = NewUserGiftDialog().apply {
            // The first callback reloads gift data through updateNewUserGiftData; the second
            // clears the reference so the dialog can open again.
            bind(viewModel.newUserGift.value, {
                this@RedEnvelopeComponent.updateNewUserGiftData()
            }, {
                newUserGiftDialog = null
            })
            show(contextProxy.attachedFragment())
        }
    }

    override fun onRoomDataReady() = Unit

    override fun onComponentAttach(componentManager: IComponentManager?) {
        // Registering under the interface lets other components fetch this one through
        // findLoadedComponent.
        componentManager?.addLoadedComponent(IRedEnvelopeComponent::class.java, this)
    }

    override fun onComponentDetach(componentManager: IComponentManager?) {
        componentManager?.removeUnloadedComponent(IRedEnvelopeComponent::class.java)
    }

    override fun getNewUserGiftData(): RenleRaMission.NewUserGift? {
        return viewModel.newUserGift.value
    }

    override fun updateNewUserGiftData() {
        // Fresh data arrives through the newUserGift LiveData observed above, not as a return
        // value.
        viewModel.loadNewUserGiftData()
    }


    override fun onDestroy(owner: LifecycleOwner) {
        // Dialog references are dropped, the timer is stopped and the scope is cancelled before
        // the base teardown.
        redEnvelopeDialog = null
        newUserGiftDialog = null
        timerDisposable?.dispose()
        mainScope.cancel()
        super.onDestroy(owner)
    }
}
