/*
 * Inflates the profile asset panel and fills it from the account, VIP, banner and user data pushed
 * in through IPersonalRevenueView. Taps on the charge, income and VIP areas go to whichever
 * listener is set, and do nothing while none is. Two flags, the free-draw tip and whether the
 * take-out hint may show, are combined by updateIncomeTips to pick the text under the income
 * figure. The take-out check reads the income area's visibility, so updateUserInfo must run before
 * upDataAccount for that check to see the current entrance state.
 */
package com.dorvarex.velsanor.personal.revenueview

import app.model2.GetUserAccountResponse
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay.Banner
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.velsanor.proto.nano.VelsanorVip.UserVipClientNotice
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import kotlin.jvm.JvmOverloads

/**
 * 我的页面资产区域的自定义View
 */
class PersonalRevenueNew1View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalRevenueView {
    /**
     * Null until setPersonalRevenueViewClickListen runs; the click lambdas read it at tap time, so
     * a listener set after init still receives taps.
     */
    private var clickListen:IPersonalRevenueViewClickListen? = null
    /**
     * True only when the gold difference meets minAmountLimit and the income area was visible at
     * the last upDataAccount call.
     */
    private var canShowTakeMoneyOut = false
    /**
     * Last value passed to updateGoldDrawFreeChanceTips; when true, its tip takes the place of the
     * take-out hint.
     */
    private var hasGoldDrawFreeChanceTips = false

    init {
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_revenue_new_1, this, true)

        findViewById<TextView>(R.id.tv_revenue_charge).setTypeface(TypefaceUtil.loadTypeface("DINCond-Black.otf"))
        findViewById<TextView>(R.id.tv_revenue_income).setTypeface(TypefaceUtil.loadTypeface("DINCond-Black.otf"))

        findViewById<RelativeLayout>(R.id.ll_charge).setNoDoubleClickListener { clickListen?.gotoCharge() }

        findViewById<RelativeLayout>(R.id.ll_income).setNoDoubleClickListener { clickListen?.gotoIncome() }

        findViewById<ConstraintLayout>(R.id.fl_vip).setNoDoubleClickListener { clickListen?.gotoVip() }
        // Runs after inflation because it looks up the inflated children.
        applyStyle()
    }

    override fun setPersonalRevenueViewClickListen(listen:IPersonalRevenueViewClickListen){
        this.clickListen = listen
    }

    override fun upDataAccount(response: GetUserAccountResponse) {

        val accountList = response.accountList

        // Each balance is the first account entry whose type matches; a missing type leaves it
        // null, and it then counts as zero below.
        val goldInfo = accountList.firstOrNull { it.type == 58 }
        val diamondInfo = accountList.firstOrNull { it.type == 81 }
        val freeDiamondInfo = accountList.firstOrNull { it.type == 59 }
        val minAmountLimit = response.minAmountLimit
        val data = PersonalViewModel.RevenueDetailInfo(goldInfo, diamondInfo, freeDiamondInfo, minAmountLimit)
        //赋值
        val diamondDelta = data.diamondInfo?.let {
            it.end - it.start} ?: 0L
        val freeDiamond = data.freeDiamondInfo?.let {
            it.end - it.start} ?: 0L
        findViewById<TextView>(R.id.tv_revenue_charge).setText(CurrencyFormatUtil.formatAmount(diamondDelta + freeDiamond))
        findViewById<TextView>(R.id.tv_charge).setText(ResourceUtil.getString2(R.string.me_revenue_charge))
        // Gold is divided by 1000 in float before formatting, e.g. a difference of 12500 becomes
        // 12.5; with no gold entry the text is the literal 0.
        findViewById<TextView>(R.id.tv_revenue_income).setText(data.goldInfo?.let { diff ->
            CurrencyFormatUtil.formatAmount((((diff.end - diff.start) / 1000.0f)).toDouble())
        } ?: "0")
        // Compares the unscaled gold difference with minAmountLimit; a null gold entry yields
        // null, which the == true check turns into false.
        canShowTakeMoneyOut = data.goldInfo?.let { goldInfo -> CurrencyFormatUtil.meetsMinAmount(goldInfo.end - goldInfo.start,data.minAmountLimit) && (findViewById<RelativeLayout>(R.id.ll_income).visibility == View.VISIBLE)} == true
        // Refreshes the tip at once so that new account data can change the take-out hint.
        updateIncomeTips()
    }

    override fun upDataVip(notice: UserVipClientNotice) {
        // Null or empty texts leave the current VIP tip and button text unchanged.
        if (!TextUtils.isEmpty(notice.noticeText)) {
            // noticeText is parsed as HTML, so its markup is rendered rather than shown literally.
            findViewById<TextView>(R.id.tv_vip_tips)?.text =
                Html.fromHtml(notice.noticeText)
        }
        if (!TextUtils.isEmpty(notice.buttonText)) {
            findViewById<TextView>(R.id.btn_vip)?.text = notice.buttonText
        }
    }

    override fun updateBanner(list :List<Banner>) {
        // Does nothing when the banner view is absent; an empty list hides the container but is
        // still passed to initBanner.
        findViewById<HomeBannerView>(R.id.hbv_banner)?.let { banner ->
            findViewById<FrameLayout>(R.id.ll_banner)?.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            banner.initBanner(list)
        }

    }

    override fun updateGoldDrawFreeChanceTips(hasGoldDrawFreeChanceTips: Boolean) {
        // Identical repeated values return early, so they neither redraw nor re-report the tip.
        if (this.hasGoldDrawFreeChanceTips == hasGoldDrawFreeChanceTips) {
            return
        }
        this.hasGoldDrawFreeChanceTips = hasGoldDrawFreeChanceTips
        updateIncomeTips()
    }

    /**
     * The free-draw tip wins over the take-out hint; while its flag is set, the tip is shown and
     * reported each time this runs, including on every upDataAccount call. Otherwise the hint text
     * is set and shown only if canShowTakeMoneyOut.
     */
    fun updateIncomeTips() {
        if (hasGoldDrawFreeChanceTips) {
            findViewById<TextView>(R.id.tv_income_tips).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_income_tips).text = AppContext.getString(R.string.personal_gold_draw_free_chance_tips)
            reportGoldDrawFreeChanceTipsShow()
        } else {
            findViewById<TextView>(R.id.tv_income_tips).visibility = if (canShowTakeMoneyOut) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_income_tips).text = AppContext.getString(R.string.personal_can_take_money_out)
        }
    }

    override fun updateUserInfo(user: UserInfo) {
        // Only the income entrance depends on user info; canShowTakeMoneyOut is not recomputed
        // until the next upDataAccount.
        updateIncomeEntrance(user)
    }


    fun updateIncomeEntrance(user: UserInfo) {
        // 0: 女, 1: 男
        when (user.gender) {
            0 -> {
                val showIncomeFemale = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                Logger2.info("PersonalFragment", "showIncomeFemale: $showIncomeFemale")
                findViewById<RelativeLayout>(R.id.ll_income).visibility = if (showIncomeFemale) View.VISIBLE else View.GONE
            }
            1 -> {
                val showIncomeMale = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                Logger2.info("PersonalFragment", "showIncomeMale: $showIncomeMale")
                findViewById<RelativeLayout>(R.id.ll_income).visibility = if (showIncomeMale) View.VISIBLE else View.GONE
            }
            else -> {
                Logger2.info("PersonalFragment", "gender error")
                findViewById<RelativeLayout>(R.id.ll_income).visibility = View.GONE
            }
        }
    }

    /**
     * Only styles 7 and 8 change the layout; other styles keep the inflated defaults. Style 7
     * hides the VIP area. Style 8 clears the detail block's margins and background, swaps the item
     * backgrounds and gives the banner a 2dp top margin.
     */
    fun applyStyle() {
        val style = FlavorDiffConfigUtil.getPersonalStyle()
        if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value) {
            findViewById<ConstraintLayout>(R.id.fl_vip).setGone()
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value) {
            findViewById<LinearLayout>(R.id.ll_revenue_detail).apply {
                ViewLayoutUtil.setMarginStart(this, 0f)
                ViewLayoutUtil.setMarginEnd(this, 0f)
                ViewLayoutUtil.setTopMargin(this, 0f)
                background = null
            }
            findViewById<RelativeLayout>(R.id.ll_charge).setBackgroundResource(R.drawable.bg_me_item_charge_8)
            findViewById<RelativeLayout>(R.id.ll_income).setBackgroundResource(R.drawable.bg_me_item_income_8)
            ViewLayoutUtil.setTopMarginPx(findViewById<HomeBannerView>(R.id.hbv_banner), DisplayUtil.dipToPxFloat(2f))
        }
    }
}
