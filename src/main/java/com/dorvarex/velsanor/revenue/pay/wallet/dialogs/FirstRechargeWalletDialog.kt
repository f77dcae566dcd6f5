/*
 * Adapts the shared WalletDialog payment sheet for a first-recharge campaign. It uses its own
 * layout, a taller confirm button, a charge area that wraps its content, and a header banner taken
 * from the recharge config. setupViews runs the base steps in a fixed order and ends with
 * initHeaderIcon. Page show, recharge and banner taps are reported through IWellato and
 * reportCloseEvent. A finished charge may open a chat with attachUserId before the base handling
 * runs.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.messages.CurrencyChargeMessage

/**
 * 首充活动支付弹窗
 */
class FirstRechargeWalletDialog : WalletDialog() {

    companion object {

        const val TAG = "FirstRechargeWalletDialog"
    }

    /**
     * The order follows the base steps; initHeaderIcon is added last, after initView has adjusted
     * the button and the charge area.
     */
    override fun setupViews(view: View) {
        initView(view)
        getUserAccountBalance()
        updateVcTipsVisibility()
        resetPayChannelSelection()
        initClickListeners()
        setupDismissListeners()
        initHeaderIcon(view)
    }

    override val layoutId get() = R.layout.layout_first_recharge_dialog

    override fun initView(view: View) {
        super.initView(view)

        // The confirm button gets the campaign background and a 54 dp height; reassigning
        // layoutParams applies the new height.
        view.findViewById<TextView>(R.id.tv_sure_pay).apply {
            setBackgroundResource(R.drawable.bg_first_recharge_btn)
            layoutParams.let {
                it.height = ScreenUtils.dipToPx(54)
                layoutParams = it
            }
        }

        view.findViewById<View>(R.id.fl_charge).let { view ->
            view.layoutParams.let {
                // With WRAP_CONTENT the charge area sizes to its
                // content.
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportPageShow()
    }

    private fun reportPageShow() {
        Axis.getService(IWellato::class.java)?.sendEvent("52003", "0001")
    }

    private fun initHeaderIcon(view: View) {
        view.findViewById<ImageView>(R.id.icon_recharge_header).let { iconView ->
            iconView.layoutParams.let { layoutParams ->
                val screenWidth = ScreenUtils.getScreenWidth()
                // The header is half the screen width plus 5 dp tall; on a 1080 px screen at
                // density 3 that is 540 + 15 = 555 px.
                layoutParams.height = screenWidth / 2 + ScreenUtils.dipToPx(5)
                iconView.layoutParams = layoutParams

                // Starts INVISIBLE; both branches below replace this with VISIBLE or GONE.
                iconView.visibility = View.INVISIBLE
                // A missing service, config or banner list falls through to the run branch, which
                // hides the header.
                Axis.getService(IPayUIService::class.java)?.getRechargeConfig(false)?.rechargeBannerList?.let { bannerList ->
                    // Hidden unless a header banner with an icon is present
                    var visibility = View.GONE
                    // Only the first banner of type 2 is used, and a blank iconUrl on it leaves
                    // the header GONE.
                    bannerList.find {
                        it.rechargeBannerType == 2
                    }?.let { info ->
                        if (info.iconUrl.isNullOrBlank().not()) {
                            // The image is requested at the full screen width and the computed
                            // header height.
                            GlideUtilsKt.loadImageWithListener(iconView, info.iconUrl, screenWidth, layoutParams.height)
                            // A tap opens skipUrl only when it is not blank, but always calls
                            // reportCloseEvent.
                            iconView.setOnClickListener { _ ->
                                if (info.skipUrl.isNullOrBlank().not()) {
                                    Axis.getService(IUriService::class.java)?.handlerUri(info.skipUrl)
                                }
                                reportCloseEvent()
                            }
                            visibility = View.VISIBLE
                        }
                    }
                    iconView.visibility = visibility

                    // With no header shown, the wallet's top margin is zeroed so that no space is
                    // kept for the header.
                    if (visibility != View.VISIBLE) {
                        this.view?.findViewById<View>(R.id.layout_wallet)?.layoutParams?.let {
                            (it as ViewGroup.MarginLayoutParams).topMargin = 0
                        }
                    }
                } ?: run {
                    iconView.visibility = View.GONE
                    this.view?.findViewById<View>(R.id.layout_wallet)?.layoutParams?.let {
                        (it as ViewGroup.MarginLayoutParams).topMargin = 0
                    }
                }
            }
        }
    }

    override fun onChargeMessage(event: CurrencyChargeMessage) {
        Logger2.info(getDialogTag(), "handlePayConsumeConfirmEvent")
        // A missing IIMChatService makes the uid null, which passes the != 0L test, but toChat is
        // then skipped on the same null service; the chat opens before super handles the charge.
        if (Axis.getService(IIMChatService::class.java)?.getCurrentChatUid() != 0L && attachUserId != 0L) {
            Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), attachUserId)
        }
        super.onChargeMessage(event)
    }

    override fun getDialogTag(): String {
        return TAG
    }

    override fun reportRechargeEvent(chargeId: Double, price: Int) {
        // chargeId is a Double, so it prints with a decimal part; 3.0 is sent as "3.0", followed
        // by the price and a fixed "0".
        Axis.getService(IWellato::class.java)?.sendEvent("52005", "0007", "$chargeId", "$price", "0")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
