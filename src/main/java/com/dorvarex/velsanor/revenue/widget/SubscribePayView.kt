/*
 * Shows two payment-channel buttons and an agreement line with a tappable link. Inflation and
 * wiring happen during construction, so the buttons respond as soon as the view exists. Each
 * button press first checks network connectivity and shows a toast when offline; otherwise it
 * reports its channel through the callback stored by setPayChannelCallback. Presses made before a
 * callback is set are dropped without any feedback. setItemWidth and setPayBottonText only change
 * the two buttons' width and labels.
 */
package com.dorvarex.velsanor.revenue.widget

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.webconfig.UrlProvider
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

/**
description: 会员提示语 & 支付view
 */
class SubscribePayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setPayChannelCallback is called, and the click handlers use safe calls, so
     * nothing is reported before then.
     */
    private var mCallback:IPayChannelCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_subscribe_pay_view, this)
        initView()

    }

    /**
     * Called from init right after inflation, because every findViewById here needs the inflated
     * layout. Calling it again replaces the same listeners and text.
     */
    fun initView(){
        findViewById<RelativeLayout>(R.id.ll_zhifubao).setNoDoubleClickListener {
            val ctx = context
            // The check runs at click time, so a tap made while offline shows the toast and never
            // reaches the callback.
            if (!NetworkUtils.isNetworkConnected(ctx)) {
                ToastUtil.showToast("网络异常，请先检查网络!")
            } else {
                mCallback?.onPayChannel(PayType.ALI_PAY)
            }
        }

        findViewById<RelativeLayout>(R.id.ll_weixin).setNoDoubleClickListener {
            val ctx = context
            if (!NetworkUtils.isNetworkConnected(ctx)) {
                ToastUtil.showToast("网络异常，请先检查网络!")
            } else {
                mCallback?.onPayChannel(PayType.WECHAT_PAY)
            }
        }

        findViewById<TextView>(R.id.tv_buy_vip_tips).let { it1 ->
            it1.text = SpannableUtil.newInstance()
                .append(
                    AppContext.getString(R.string.revenue_vip_agreement)
                )
                .append(
                    AppContext.getString(R.string.revenue_vip_agreement_jump),
                    object : ClickableSpan() {
                        // Opens the agreement page in the topmost activity that is not destroyed.
                        // If no web view service is registered, the tap does nothing.
                        override fun onClick(widget: View) {
                            Axis.getService(IWebViewService::class.java)?.let {
                                it.openWebView(
                                    com.dorvarex.velsanor.framework.util.ActivityStack.getNotDestroyedTopFragmentActivity(),
                                    UrlProvider.vipAgreementUrl)
                            }
                        }

                        // This sets only the color and does not call super, so the span gets this
                        // gray instead of the link color and is not underlined.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = AppContext.getColor(R.color.text_19_333333)
                        }
                    }
                ).build()
            // Without link movement, the TextView would not pass taps to the ClickableSpan.
            it1.enableLinkMovement()
        }
    }

    fun setItemWidth(itemWidth: Float){

        // itemWidth is taken in dp and turned into pixels. For example, 150 dp on a screen with
        // density 2 gives 300 px, which is applied to both buttons.
        val width :Int = DimensUtils.dp2px(itemWidth)
        findViewById<RelativeLayout>(R.id.ll_zhifubao).layoutParams.width = width
        findViewById<RelativeLayout>(R.id.ll_weixin).layoutParams.width = width

        invalidate()

    }

    /**
     * true gives the renewal labels and false gives the payment labels. The texts are fixed
     * strings rather than resources.
     */
    fun setPayBottonText(isRenew:Boolean){
        if(isRenew){
            findViewById<TextView>(R.id.btn_weixin).text = "微信续费"
            findViewById<TextView>(R.id.btn_zhifubao).text = "支付宝续费"
        }else{
            findViewById<TextView>(R.id.btn_weixin).text = "微信支付"
            findViewById<TextView>(R.id.btn_zhifubao).text = "支付宝支付"
        }
    }

    interface IPayChannelCallback{
        fun onPayChannel(payType: PayType)
    }

    fun setPayChannelCallback(callback: IPayChannelCallback){
        mCallback = callback
    }


}
