/*
 * Shows a grid or row of recharge products inside a popup or page, picks an earlier purchase
 * again, and offers a third-party pay entry whose link is fetched at runtime. newInstance writes
 * the options into the arguments bundle, and onCreate reads them back. onViewCreated then builds
 * the list, fills it from WalletCache at once, and asks IPayUIService for fresh products that
 * replace the cached ones and refill the cache. setListData is the single path into the adapter:
 * it can move a recommended product to the front, where the item decoration and span lookup make
 * it two cells wide. The host reads the choice through getSelectedProductInfo and records it with
 * markLastChargeInfo, and selectLastChargeInfo uses that record on the next load.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.adapters.GridLayoutManagerWrapper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.dorvarex.velsanor.revenue.pay.wallet.adapter.ChargeListGridAdapter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.gson.Gson
import com.lorranex.turnover.pay.base.bean.ProductInfo

import app.account.AccountManager
import crash.trycatch.TryCatchUtils
import app.log3.Logger2
import trace.ReportHub
import service.ServiceCenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import tv.athena.core.sly.Sly
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.common.SizeUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import tv.athena.util.pref.CommonPref

private const val TAG = "ChargeListGridFragment"

class ChargeListGridFragment : Fragment() {

    /**
     * True only while setListData has moved a recommended item to position 0; both the span lookup
     * and the item decoration read it to treat that item as two cells wide.
     */
    private var recommendPinned: Boolean = false

    companion object {

        /**
         * Builds the fragment with all options in its arguments, so a fragment recreated by the
         * system gets the same setup back in onCreate.
         */
        fun newInstance(
            from: ChargeSource,
            isFirstCharge: Boolean? = false,
            chargeListStyle: ChargeListStyle? = ChargeListStyle.VERTICAL,
            showShadow: Boolean = true,
            showRecommendUiStyle: Boolean = false
        ): ChargeListGridFragment {

            // A null service or null result counts as false, so the recommend style needs both the
            // caller's flag and this experiment to be on.
            val uiAbTest = ServiceCenter.getService(IABTestService::class.java)?.isChargeRecommendProductUIShow().isTrue()

            Logger2.info(
                TAG, "newInstance showRecommendUiStyle:$showRecommendUiStyle uiAbTest:$uiAbTest")

            val fragment = ChargeListGridFragment()
            val bundle = Bundle()
            // Always true from this factory; onCreate also falls back to true when the key is
            // absent.
            bundle.putBoolean("fromPopup", true)
            bundle.putBoolean("isFirstCharge", isFirstCharge ?: false)
            bundle.putBoolean("showShadow", showShadow)
            bundle.putBoolean("showRecommendUiStyle", showRecommendUiStyle && uiAbTest)
            bundle.putSerializable("chargeListStyle", chargeListStyle ?: ChargeListStyle.VERTICAL)
            bundle.putSerializable("chargeSource", from)
            fragment.arguments = bundle
            // Set directly as well so the value is right before onCreate runs; onCreate later
            // restores it from the bundle.
            fragment.chargeSource = from
            return fragment
        }
    }

    private var thirdPartPayLayout: LinearLayout? = null

    private var createTime = 0L

    private var firstCharge = false

    private var onItemClickListener: BaseQuickAdapter.OnItemClickListener? = null

    private var adapter: ChargeListGridAdapter? = null

    private var showRecommendUiStyle = false

    private var chargeList: RecyclerView? = null

    /**
     * Only updateLayoutMargins reads it: ROOM_CHARGE and WALLET_CHARGE get their own margins and
     * backgrounds, and any other source keeps the layout defaults.
     */
    var chargeSource = ChargeSource.WALLET_CHARGE
        private set

    private val gson = Gson()

    private var agencyPayUrl = ""
    private var showShadow = true

    private var chargeListStyle: ChargeListStyle = ChargeListStyle.VERTICAL

    private var fromPopup = true
    private var spanCount = 3
    /**
     * Filled with the current user id, so each account keeps its own last cid; user 42 maps to
     * LAST_CHARGE_INFO_42.
     */
    private val lastChargeKeyFormat = "LAST_CHARGE_INFO_%s"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
        arguments?.let {
            fromPopup = it.getBoolean("fromPopup", true)
            firstCharge = it.getBoolean("isFirstCharge")
            // Non-null cast; newInstance always stores this key.
            chargeListStyle = it.getSerializable("chargeListStyle") as ChargeListStyle
            showShadow = it.getBoolean("showShadow")
            showRecommendUiStyle = it.getBoolean("showRecommendUiStyle")
            (it.getSerializable("chargeSource") as? ChargeSource)?.let { source -> chargeSource = source }
        }
        // Matched by the unsubscribe in onDestroy, so the event bus does not keep the fragment
        // after it is destroyed.
        Sly.subscribe(this@ChargeListGridFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this@ChargeListGridFragment)
        // Drops the host's listener so the fragment no longer holds it after destruction.
        onItemClickListener = null
    }

    /**
     * The view ids found here all come from R.layout.fragment_charge, inflated in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(TAG, "onViewCreated chargeListStyle $chargeListStyle, isFirstCharge $firstCharge")
        chargeList = view.findViewById(R.id.charge_list)
        view.findViewById<View>(R.id.charge_shadow)?.visibility = if (showShadow) View.VISIBLE else View.GONE
        adjustRootHeight(view)
        thirdPartPayLayout = view.findViewById(R.id.ll_third_part_pay)
        // Must run before initCacheData and loadProductList, because setListData needs the adapter
        // and the final spanCount.
        setupRecyclerView(view)
        initCacheData()
        loadProductList()
        // Runs on the view's lifecycle scope, so the work is tied to this view and not to the
        // longer-lived fragment.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            fetchAgencyPayUrl()
        }
        // Needs chargeList and thirdPartPayLayout from the lookups above, since it rewrites their
        // layout params.
        updateLayoutMargins()

        // agencyPayUrl stays empty until fetchAgencyPayUrl gets a non-empty link, and only that
        // success path makes this layout visible.
        thirdPartPayLayout?.setClickListener {
            val webViewService = ServiceCenter.getService(IWebViewService::class.java)
            webViewService?.openWebView(
                requireActivity(),
                agencyPayUrl,
                "",
                "",
                true,
                false,
                false
            )
        }
        applyYouaiPageBackground()
    }

    fun loadProductList() {
        // The network result replaces any cached list that initCacheData already showed.
        ServiceCenter.getService(IPayUIService::class.java)?.getProductItemList(object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {
                Logger2.info(TAG, "拉取充值列表成功！$firstCharge ${Thread.currentThread().name}")
                    // The callback can arrive after the fragment is removed; then the result is
                    // dropped and the cache is not written.
                    if (isAdded) {
                    // Defers the work until the fragment is resumed, so the list and the click in
                    // selectLastChargeInfo run only while it is on screen.
                    lifecycleScope.launchWhenResumed {
                        // First-charge and normal lists go into separate cache fields, matching
                        // the fields that initCacheData reads for each mode.
                        if (!firstCharge) {
                            WalletCache.getInstance().cachedProductList = result
                        } else {
                            WalletCache.getInstance().productList = result
                        }

                        // Reports a load timing event; duration is the time since onCreate stored
                        // createTime.
                        ServiceCenter.getService(IPayUIService::class.java)?.also {
                            it.reportRevenueEvent(
                                ReportHub.TraceInfo(
                                    event = "21801-0001",
                                    uid = AccountManager.getCurrentUserId(),
                                    traceId = it.getRevenueTraceId(),
                                    duration = System.currentTimeMillis() - createTime,
                                    actionPage = if (fromPopup) "popup" else "page",
                                    cost = System.currentTimeMillis()
                                )
                            )
                        }

                        // An empty result clears the list shown from cache, and no last selection
                        // is tried.
                        if (result.productInfoList.isEmpty()) {
                            setListData(arrayListOf())
                            return@launchWhenResumed
                        }
                        val json = gson.toJson(result.productInfoList)
                        Logger2.info(TAG, json)

                        val realList = arrayListOf<ProductInfo>()
                        // First-charge mode shows at most three products: for five products,
                        // subList(0, min(5, 3)) keeps items 0 to 2.
                        if (firstCharge) {
                            realList.addAll(
                                result.productInfoList.subList(
                                    0,
                                    Math.min(result.productInfoList.size, 3)
                                )
                            )
                        } else {
                            realList.addAll(result.productInfoList)
                        }

                        setListData(realList)
                        adapter?.notifyDataSetChanged()
                        // The last cid is searched in the trimmed and reordered copy passed to the
                        // adapter, so its index matches the adapter position.
                        selectLastChargeInfo(realList)
                    }
                }
            }

            // On failure only a toast is shown, so any list already shown from cache stays on
            // screen.
            override fun onFail(code: Int, failReason: String?) {
                Logger2.info(TAG, "拉取充值列表失败！$failReason，code=$code")
                ToastWrapUtil.showToastResId(R.string.revenue_request_fail)
            }
        })
    }

    private fun setupItemDecoration() {

        // Gap between columns: 10dp in the HORIZONTAL style, 15dp in the others.
        val space = SizeUtils.dp2px(if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
            10f
        } else {
            15f
        })

        // Gap between rows of the three-column grid; the last row gets none.
        val verticalSpace = SizeUtils.dp2px(8f)
        chargeList?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val totalColumn = spanCount
                // Despite its name this holds the adapter position; the modulo below turns it into
                // a column only when every item takes one span.
                val currentColumn = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                val childCount = parent.adapter!!.itemCount
                val isLastRow: Boolean = isLastRow(parent, currentColumn, childCount, totalColumn)
                val top = 0
                var rightSpace = 0
                var leftSpace = 0
                var bottom = 0
                // Three-column grid: each item gives up itemSpace in total, so all cells stay the
                // same width. With space 45px, itemSpace is 30; positions 0, 1 and 2 get
                // left/right 0/30, 15/15 and 30/0.
                if (spanCount == 3) {

                    //分隔线均分宽度
                    val itemSpace = (space * (totalColumn - 1)) / totalColumn

                    // With a two-span item at position 0, each later position is shifted by one
                    // column. With space 45px, item 0 gets right 15; position 1 sits in the third
                    // column with left 30, right 0; position 2 starts a new row with left 0, right
                    // 30.
                    if (showRecommendUiStyle && recommendPinned) {
                       if(currentColumn == 0) {
                           rightSpace = itemSpace - (((currentColumn + 1) % totalColumn) * (space - itemSpace))
                       } else {
                           leftSpace = (currentColumn+1) % totalColumn * (space - itemSpace)
                           rightSpace = itemSpace - leftSpace
                       }
                    } else {
                        //左边距
                        leftSpace = (currentColumn) % totalColumn * (space - itemSpace)
                        //右边距
                        rightSpace = itemSpace - leftSpace
                    }

                    //行间距
                    bottom = verticalSpace

                    // Drops the row gap below the last row so the grid ends flush with the bottom.
                    if (isLastRow) {
                        bottom = 0
                    }

                } else {
                    // With one span (HORIZONTAL style) every item but the first is pushed right by
                    // the full space.
                    leftSpace = if (currentColumn == 0) {
                        0
                    } else {
                        space
                    }
                }
                outRect.set(leftSpace, top, rightSpace, bottom)
            }
        })
    }

    /**
     * Sets the root height from the style, and first-charge mode counts as the short style.
     */
    private fun adjustRootHeight(view: View) {
        val fragmentView = view.findViewById<View>(R.id.charge_fragment_root)
        fragmentView?.let {
            val layoutParams = it.layoutParams
            when {
                // The short strip is a fixed 135dp.
                chargeListStyle == ChargeListStyle.HORIZONTAL || firstCharge -> {
                    layoutParams.height = ScreenUtils2.dipToPx(135)
                }
                // The smaller of 250dp and a third of the screen: on a 2400px screen at 3x density
                // that is min(750, 800) = 750px.
                chargeListStyle == ChargeListStyle.VERTICAL -> {
                    val maxHeight = ScreenUtils2.getScreenHeight() / 3
                    val minHeight = ScreenUtils2.dipToPx(250)
                    layoutParams.height = if (minHeight < maxHeight) minHeight else maxHeight
                }
                else -> {
                    // Any other style, such as PAGE, fills its parent.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    private fun updateLayoutMargins() {
        // Room charge removes the backgrounds and the bottom margin under the third-party entry,
        // and keeps 16dp side margins.
        if (chargeSource == ChargeSource.ROOM_CHARGE) {
            thirdPartPayLayout?.background = null
            val chargeListParams = chargeList?.layoutParams as RelativeLayout.LayoutParams
            chargeList?.background = null
            chargeListParams.leftMargin = DimensUtils.dp2px(16f)
            chargeListParams.rightMargin = DimensUtils.dp2px(16f)
            chargeList?.layoutParams = chargeListParams

            val thirdPartPayLayoutParams = thirdPartPayLayout?.layoutParams as LinearLayout.LayoutParams
            thirdPartPayLayoutParams.bottomMargin = 0
        } else if (chargeSource == ChargeSource.WALLET_CHARGE) {
            thirdPartPayLayout?.setBackgroundResource(R.drawable.bg_charge_third_part)
            val chargeListParams = chargeList?.layoutParams as RelativeLayout.LayoutParams
            chargeListParams.leftMargin = DimensUtils.dp2px(16f)
            chargeListParams.rightMargin = DimensUtils.dp2px(16f)
            chargeList?.layoutParams = chargeListParams

            val thirdPartPayLayoutParams = thirdPartPayLayout?.layoutParams as LinearLayout.LayoutParams
            thirdPartPayLayoutParams.bottomMargin = DimensUtils.dp2px(12f)
        }
    }

    private fun applyYouaiPageBackground() {
        if (BasicConfig.flavor == "youai" && chargeListStyle == ChargeListStyle.PAGE) {
            view?.findViewById<RelativeLayout>(R.id.rl_charge)?.setBackgroundColor(Color.parseColor("#f3f3f3"))
        }
    }

    /**
     * Shows cached products at once so the list is not empty while loadProductList waits for the
     * network.
     */
    private fun initCacheData() {
        if (firstCharge) {
            // 首充缓存只取前三个
            WalletCache.getInstance().productList?.let {
                Logger2.info(TAG, "initCacheData() first charge cache exist $firstCharge")
                if (it.productInfoList.isNotEmpty()) {
                    val realList = arrayListOf<ProductInfo>()
                    realList.addAll(it.productInfoList.subList(0, Math.min(it.productInfoList.size, 3)))
                    setListData(realList)
                }
                // Returns from initCacheData itself, not just from let; a cached but empty
                // first-charge list leaves the list unchanged.
                return
            }

        } else {
            // In normal mode the cached list goes to setListData as it is, with no trimming.
            WalletCache.getInstance().cachedProductList?.let {
                Logger2.info(TAG, "initCacheData() cache exist $firstCharge")
                setListData(it.productInfoList)
                return
            }
        }
    }

    /**
     * Shows the third-party entry only when a non-empty link arrives; an empty link or a failure
     * hides it. Each outcome sends the same event, with "1" or "2" as the last value.
     */
    private suspend fun fetchAgencyPayUrl() {
        ServiceCenter.getService(IPayUIService::class.java)?.getAgencyPayUrl(object : ITurnOverResult<String> {
            override fun onFail(code: Int, failReason: String?) {
                Logger2.debug(TAG, "getAgencyPayUrl onFail,code:$code,failReason:$failReason")
                thirdPartPayLayout?.visibility = View.GONE
                ServiceCenter.getService(IWellato::class.java)?.sendEvent("20202", "0001", "2")
            }

            override fun onSuccess(res: String) {
                Logger2.debug(TAG, "getAgencyPayUrl=$res")
                // An empty string is handled like a failure, so the click handler never gets a
                // blank link from this path.
                if (!TextUtils.isEmpty(res)) {
                    agencyPayUrl = res
                    thirdPartPayLayout?.visibility = View.VISIBLE
                    ServiceCenter.getService(IWellato::class.java)?.sendEvent("20202", "0001", "1")
                } else {
                    thirdPartPayLayout?.visibility = View.GONE
                    ServiceCenter.getService(IWellato::class.java)?.sendEvent("20202", "0001", "2")
                }
            }
        })
    }

    /**
     * Row count is childCount divided by columnCount, rounded up. For 7 items in 3 columns that
     * gives 3 rows, and only positions 6 and later are in the last row.
     */
    private fun isLastRow(parent: RecyclerView, pos: Int, childCount: Int, columnCount: Int): Boolean {
        if (parent.layoutManager is GridLayoutManager) {
            val mod = childCount % columnCount
            // With any layout manager other than a grid, every item counts as not in the last row.
            val totalRow = if (mod == 0) childCount / columnCount else childCount / columnCount + 1
            val curRow = pos / columnCount + 1
            return curRow == totalRow
        }
        return false
    }

    /**
     * Records the selected product's cid for the current user; with nothing selected it returns
     * and keeps the old record.
     */
    fun markLastChargeInfo() {
        val info = getSelectedProductInfo() ?: return
        Logger2.info(TAG, "markLastChargeInfo ${info.cid}")
        // 用{uid}作为key，区分不同用户id，value是cid
        val lastChargeKey = String.format(lastChargeKeyFormat, AccountManager.getCurrentUserId().toString())
        CommonPref.instance().putInt(lastChargeKey, info.cid)
    }

    /**
     * Creates the adapter and layout manager; the style decides both the span count and the scroll
     * direction.
     */
    private fun setupRecyclerView(view: View) {
        if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.charge_list)
            val layParams = recyclerView.layoutParams as RelativeLayout.LayoutParams
            layParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            recyclerView.layoutParams = layParams
        }
        adapter = ChargeListGridAdapter(chargeListStyle, showRecommendUiStyle)
        // VERTICAL and PAGE get a three-column vertical grid; any other style gets one row that
        // scrolls sideways.
        spanCount = if (chargeListStyle == ChargeListStyle.VERTICAL || chargeListStyle == ChargeListStyle.PAGE) 3 else 1
        chargeList?.layoutManager = GridLayoutManagerWrapper(context, spanCount, if (spanCount == 3) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
        // Only a listener set before the view is created reaches the adapter;
        // setOnItemClickListener called later only stores it.
        onItemClickListener?.let { adapter?.setOnItemClickListener(it) }
        chargeList?.adapter = adapter
        setupItemDecoration()
    }

    /*** 新增数据 */
    private fun setListData(list: MutableList<ProductInfo>?) {
        // 推荐项置顶，首项占两格
        if (showRecommendUiStyle && !list.isNullOrEmpty()) {
            // An item counts as recommended when its expand JSON has recommend set to true; bad
            // JSON logs and counts as false, so only the first such item is moved.
            val pItem = list.firstOrNull { info ->
                try {
                    JSONObject(info.expand).optBoolean("recommend", false)
                } catch (e: Exception) {
                    Logger2.info(TAG, "setNewData e:$e")
                    false
                }
            }
            // Reset on every call, so a later list with no recommended item returns to one span
            // for all items and plain spacing.
            recommendPinned = false
            if (pItem != null) {
                list.remove(pItem)
                list.add(0, pItem)
                recommendPinned = true
                // The span lookup is only fitted on the three-column grid; once set it stays, and
                // it checks recommendPinned on each call.
                if (adapter != null && spanCount==3) {
                    adapter!!.setSpanSizeLookup(
                        object : BaseQuickAdapter.SpanSizeLookup {
                            override fun getSpanSize(
                                gridLayoutManager: GridLayoutManager?,
                                position: Int
                            ): Int {
                                return if (position == 0 && recommendPinned) 2 else 1
                            }
                        })
                }
            }
        }

        // The list object given here has already been reordered in place when a recommended item
        // was moved to the front.
        adapter?.setNewData(list)
    }

    /*** 获取选中的充值数据 */
    fun getSelectedProductInfo(): ProductInfo? {
        // Reads the adapter's own selected position; it is null when there is no adapter.
        return adapter?.let { a -> a.getItem(a.selectedPosition) }
    }

    /**
     * Wrapped in TryCatchUtils so failures in the preference read or the click do not escape the
     * load callback.
     */
    private fun selectLastChargeInfo(list: List<ProductInfo>?) {
        TryCatchUtils.tryCatch({
            //存储的是具体用户id关联的cid
            val lastChargeKey = String.format(lastChargeKeyFormat, AccountManager.getCurrentUserId().toString())
            val cid = CommonPref.instance().getInt(lastChargeKey, -1)
            Logger2.info(TAG, "last charge cid $cid")
            // -1 is the default for a missing key, which means this user has no recorded purchase.
            if (cid == -1) return@tryCatch
            var position = -1
            list?.apply {
                // Takes the first item with a matching cid; if none matches, position stays -1 and
                // nothing is selected.
                for (index in this.withIndex()) {
                    if (index.value.cid == cid) {
                        position = index.index
                        break
                    }
                }
            }
            Logger2.info(TAG, "last charge select position $position")
            if (position == -1) return@tryCatch
            // Scrolls first so the target item gets a view; the click is posted to run after the
            // next layout pass.
            chargeList?.scrollToPosition(position)
            // Clicks the item view as a tap would, so the adapter's own click handling makes the
            // selection; if no view holder exists yet, nothing is selected.
            chargeList?.post {
                chargeList?.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
            }
        })
    }

    /**
     * Gives the adapter's initialSelection value, and true when the adapter does not exist yet.
     */
    fun isAdapterEmpty() = adapter?.initialSelection ?: true

    /**
     * Only stores the listener; setupRecyclerView passes it to the adapter, so it must be called
     * before the view is created.
     */
    fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * Inflates the layout that holds every view id looked up in onViewCreated and the helpers it
     * calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_charge, container, false)
        return view
    }

}
