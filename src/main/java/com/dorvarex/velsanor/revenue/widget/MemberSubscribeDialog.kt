/*
 * Bottom-sheet dialog that shows a banner of member images and a product list, then starts a
 * subscription through MemberSubscribeViewModel once the user picks a pay channel. Call setParams
 * and setPayCallback before the view is created, because initView reads vipType, fromSource and
 * showIndex only once, and the pay handler does nothing while chargeSource or payCallback is null.
 * The product list arrives asynchronously through LiveData, and that step picks the default
 * selection and the layout. Each payment result is logged as an analytics event and then forwarded
 * to payCallback; the dialog dismisses itself as soon as the payment request is issued.
 */
package com.dorvarex.velsanor.revenue.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.adapter.MemberSubscribeAdapter
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.viewmodel.MemberSubscribeViewModel
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.android.synthetic.main.dialog_member_subscribe.*
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.common.SizeUtils

class MemberSubscribeDialog : BaseDialog() {
    companion object {
        private val payDiffValue = Axis.getService(IPayDiffService::class.java)
    }
    private var chargeSource: ChargeSource? = null
    private var vipType: Int = 0
    private var selectedProduct: ProductInfo? = null
    /**
     * Zero-based position of the chosen product; analytics events report it one-based.
     */
    private var selectedIndex: Int = 0
    private var payCallback: IPayCallback<String>? = null
    private var viewModel: MemberSubscribeViewModel? = null
    private var fromSource: String = ""
    /**
     * A substring matched against banner image URLs; an empty value keeps the banner on its first
     * page.
     */
    private var showIndex: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomVipDialog);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.window?.let {
            it.attributes.windowAnimations = R.style.DialogAnimation
        }
        // The window's width, height and gravity are set later in onStart, not by this inflation.
        return inflater.inflate(R.layout.dialog_member_subscribe, null)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Full width, wrapped height, pinned to the bottom; it runs in onStart so it applies
            // to the window being shown.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        Axis.getService(IWellato::class.java)?.sendEvent("30500", "0001", fromSource)
        viewModel = ViewModelProviders.of(this).get(MemberSubscribeViewModel::class.java)
        // Must be copied before getProductList, which sends vipType with its request.
        viewModel?.vipType = vipType
        val adapter = MemberSubscribeAdapter(vipType == 1)
        adapter.clickListener = (object : MemberSubscribeAdapter.OnClickListener {
            override fun clickItem(position: Int, item: ProductInfo) {
                selectedIndex = position
                selectedProduct = item
            }
        })
        subscribe_list.adapter = adapter
        viewModel?.getProductList()
        // LiveData keeps the latest value, so a result posted before this observer is attached is
        // still delivered. A null (failed) result is skipped.
        viewModel?.productListLiveData?.observe(this, Observer {
            it?.let { result ->
                if (result.productInfoList != null && result.productInfoList.size > 1) {
                    // With two or more products the second one is preselected. With only one,
                    // selectedProduct stays null until the user taps it, so paying does nothing
                    // until then.
                    adapter.selectedPosition = 1
                    selectedProduct = result.productInfoList[1]
                    selectedIndex = 1
                }
                // For example, 3 products give a 3-column grid with itemWidth -1, while 4 give a
                // horizontal list of 115dp items.
                if (result.productInfoList.size <= 3) {
                    subscribe_list.layoutManager = GridLayoutManager(context, 3)
                    adapter.itemWidth = -1
                } else {
                    subscribe_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter.itemWidth = DimensUtils.dp2px(115f)
                }
                adapter.setNewData(result.productInfoList)
            }
        })
        subscribe_pay_container.setPayChannelCallback(object : SubscribePayView.IPayChannelCallback {
            override fun onPayChannel(payType: PayType) {
                // A missing selection, source or outer callback makes the tap do nothing, and the
                // dialog stays open.
                if (chargeSource != null && payCallback != null && selectedProduct != null) {
                    // For example, selectedIndex 1 is reported as "2".
                    val curIndex = (selectedIndex + 1).toString()
                    val payChannel = when(payType) {
                        PayType.WECHAT_PAY -> "2"
                        PayType.ALI_PAY -> "1"
                        else -> ""
                    }
                    if (vipType == 1) {
                        // This event sends the zero-based index, unlike curIndex.
                        Axis.getService(IWellato::class.java)?.sendEvent("50003", "0003", "${selectedIndex}")
                    }
                    // curIndex and payChannel are taken at tap time, so the result events report
                    // the product and channel that were actually paid for.
                    viewModel?.subscribeMember(activity!!, payType, selectedProduct!!, chargeSource!!, object : IPayCallback<String> {
                        override fun onSuccess(result: String, bean: PayCallBackBean?) {
                            Axis.getService(IWellato::class.java)?.sendEvent("30500", "0002", fromSource, curIndex, payChannel, "1")
                            payCallback?.onSuccess(result, bean)
                        }

                        override fun onFail(code: Int, failReason: String, bean: PayCallBackBean?) {
                            Axis.getService(IWellato::class.java)?.sendEvent("30500", "0002", fromSource, curIndex, payChannel, "2")
                            payCallback?.onFail(code, failReason, bean)
                        }

                        // Status updates are not forwarded to payCallback.
                        override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
                        }

                        override fun onPayStart() {
                            payCallback?.onPayStart()
                        }

                    })
                    // Dismissing does not cancel the payment; its results still reach payCallback
                    // through the callback object above.
                    dismiss()
                }
            }
        })
        iv_close.setNoDoubleClickListener { dismiss() }

        // Stays empty if the config service or its list is missing; the banner then keeps page 0.
        var imgList = ArrayList<String>()
        if (vipType == 1) {
            Axis.getService(IRevenueConfigService::class.java)?.getSeniorVipImageList()?.let {
                imgList = it as ArrayList<String>
                setBannerPages(it)
            }
        } else {
            Axis.getService(IRevenueConfigService::class.java)?.getVipImageList()?.let {
                imgList = it as ArrayList<String>
                setBannerPages(it)
            }
        }
        val lp = banner.viewPager.layoutParams
        // Makes the pager fill the banner's height.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        banner.viewPager.layoutParams = lp
        // Start the banner at the first image whose URL contains showIndex
        var defaultPos = 0
        if (imgList.isNotEmpty()) {
            if (showIndex != "") {
                var lastIndex = 0
                for (url in imgList) {
                    // For example, with showIndex "b" and URLs [a.png, b.png], defaultPos becomes
                    // 1; with no match it stays 0.
                    if (url.contains(showIndex)) {
                        defaultPos = lastIndex
                        break
                    }
                    lastIndex++
                }
            }
        }
        banner.viewPager.currentItem = defaultPos
    }

    private fun setBannerPages(imgList: List<String>) {
        (banner as ConvenientBanner<String>).setPages({ BannerViewHolder() }, imgList).setPageIndicator(intArrayOf(R.drawable.bg_member_subscribe_indicator_un_sel, R.drawable.bg_member_subscribe_indicator_sel), SizeUtils.dp2px(3F)).startTurning(5000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        // A single image turns off scrolling, looping and the indicator dots; an empty list keeps
        // the setup above.
        if (imgList.size == 1) {
            banner.stopTurning()
            banner.setCanLoop(false)
            banner.setPointViewVisible(false)
        } else if (imgList.size > 1) {
            banner.setPageIndicatorMarginBottom(SizeUtils.dp2px(13F))
        }
    }

    /**
     * Only stores the values; they take effect when initView runs, so call this before the dialog
     * is shown.
     */
    fun setParams(chargeSource: ChargeSource, from: String, type: Int, showIndex: String) {
        this.chargeSource = chargeSource
        fromSource = from
        vipType = type
        this.showIndex = showIndex
    }

    /**
     * Receives the forwarded results of every payment this dialog starts.
     */
    fun setPayCallback(callback: IPayCallback<String>) {
        payCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        // Tag used when showing and finding this dialog.
        return "MemberSubscribeDialog"
    }
}
