/*
 * Shows a combo gift-send countdown widget and reacts to the combo's outcome as reported by a
 * ComboViewModel. A caller stores the combo id, count and recharge callback with setComboParams.
 * When the view is created, the fragment wires itself to ComboView as its click and countdown
 * listener, starts the combo through the view model and observes its start and failure LiveData. A
 * start shows the widget and posts a visible event. A failure code opens a dialog, the charge
 * screen or a toast. A click or the end of the countdown hides the widget and posts an invisible
 * event.
 */
package com.dorvarex.velsanor.revenue.gift.combo

import android.animation.AnimatorSet
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.ComboVisibleEvent
import com.dorvarex.velsanor.revenue.combo.widget.ComboView
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftBarViewModel
import revenue.RevenueDialogHelper
import app.log3.Logger2
import tv.athena.core.axis.Axis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil

class ComboFragment : Fragment(), ComboView.OnclickListener {
    var giftBarViewModel: GiftBarViewModel? = null
    /**
     * Passed to the charge dialog as showGiftDialogCallback when the combo fails with -3.
     */
    var payCallback: Runnable? = null //充值界面的回调
    var animatorSet: AnimatorSet? = null
    /**
     * comboId and comboCount are read only once, in initViewModel, so setComboParams must run
     * before onViewCreated for the values to be sent.
     */
    var comboId: Long = 0L
    var comboView: ComboView? = null
    private var comboViewModel: ComboViewModel? = null
    var comboCount: Int = 0
    var rootView: ViewGroup? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Registering this fragment as the ComboView listener is what routes taps to onClick and the
     * countdown end to onCountDownFinished.
     */
    fun initView(view: View) {
        animatorSet = AnimatorSet()
        comboView = view.findViewById(R.id.comboview)
        comboView?.listener = this
    }

    override fun onClick() {
        // Without a network connection the widget is hidden and a toast is shown, and stopCombo is
        // not called on the view model.
        if (!NetworkUtils.isNetworkStrictlyAvailable(context)) {
            Sly.post(ComboVisibleEvent(false))
            hideComboView()
            ToastWrapUtil.showToast(AppContext.getString(R.string.network_error))
            return
        }
        comboViewModel?.let {
            it.stopCombo()
        }
    }

    override fun onCountDownFinished() {
        Logger2.info("ComboFragment", "this:$this,mViewModel:$comboViewModel,combo gone,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
        // The invisible event is posted first and the view hidden after, with a log line before
        // and after to record the view's visibility.
        Sly.post(ComboVisibleEvent(false))
        hideComboView()
        Logger2.info("ComboFragment", "this:$this,mViewModel:$comboViewModel,combo gone over,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first so comboView is set before any observer registered in
        // initViewModel calls showComboView.
        initView(view)
        initViewModel()
    }

    /**
     * 设置连击数据
     * @param comboId Long
     * @param comboCount Int
     */
    fun setComboParams(comboId: Long, comboCount: Int, payCallback: Runnable?) {
        this.comboId = comboId
        this.comboCount = comboCount
        this.payCallback = payCallback
    }

    /**
     * Maps a failure code to localized text, for example 110003 or 200408 both give network_error.
     * An unlisted code such as 7 gives null, and the caller then shows no toast.
     */
    fun errorMessageOf(result: Int): String? {
        return when (result) {
            -66 -> {
                getResText(R.string.revenue_give_self)
            }
            110003, 200408 -> {
                getResText(R.string.network_error)
            }
            -4 -> {
                getResText(R.string.revenue_item_placed)
            }
            -3 -> {
                getResText(R.string.revenue_insufficient_balance)
            }
            -2 -> {
                getResText(R.string.revenue_non_existent_business)
            }
            -1 -> {
                getResText(R.string.revenue_illegal_account)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 显示连击布局
     */
    fun showComboView() {
        // Starting the count is what eventually leads to onCountDownFinished and hides the widget
        // again.
        comboView?.visibility = View.VISIBLE
        comboView?.startCount()
    }

    fun initViewModel() {
        comboViewModel = ViewModelProviders.of(this)?.get(ComboViewModel::class.java)
        // The combo view model is scoped to this fragment, while the gift bar view model is scoped
        // to the activity and so is shared with other fragments of that activity.
        giftBarViewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        // The combo is sent before the observers are attached, but LiveData hands its latest value
        // to a newly active observer.
        comboViewModel?.sendCombo(comboId, comboCount)
        //连击开始
        comboViewModel?.getComboStartLive()?.observe(viewLifecycleOwner, Observer {
            it?.let {
                Logger2.info("ComboFragment", "this:$this,mViewModel:$comboViewModel,combo show,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
                //显示连击布局
                Sly.post(ComboVisibleEvent(true))
                showComboView()
                Logger2.info("ComboFragment", "this:$this,mViewModel:$comboViewModel,combo show over,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
            }
        })
        //连击失败
        comboViewModel?.getComboFailLive()?.observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it) {
                    -5 -> {
                        //账号冻结弹窗
                        RevenueDialogHelper.showFrozenDialog(requireActivity())
                    }
                    -6 -> {
                        //查询礼物信息后在主线程弹窗
                        lifecycleScope.launch(Dispatchers.IO) {
                            comboViewModel?.fetchGiftInfo()?.let {
                                withContext(Dispatchers.Main) {
                                    RevenueDialogHelper.showGiftNotEnoughDialog(requireActivity(), it.name
                                            ?: "")
                                }
                            }
                        }
                    }
                    -3 -> {  //余额不足
                        Axis.getService(IPayUIService::class.java)?.showChargeDialog(requireActivity(), source = IPaySource.COMBO_SEND_GIFT, showGiftDialogCallback = payCallback)
                    }
                    else -> {
                        // Codes with no mapped text are dropped silently.
                        errorMessageOf(it)?.let {
                            ToastWrapUtil.showToast(it)
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container as parent, so the root's XML layout params are not
        // resolved against it. The cast requires the layout root to be a ViewGroup.
        rootView = inflater.inflate(R.layout.layout_combo_component, null, false) as ViewGroup
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object

    fun getResText(@StringRes id: Int): String {
        // Uses the application context, so it works even while the fragment is not attached.
        return AppContextUtil.getAppContext().getString(id)
    }

    /**
     * 隐藏连击布局
     */
    fun hideComboView() {
        // GONE also removes the widget from layout, so it takes no space while hidden.
        comboView?.visibility = View.GONE
    }


}
