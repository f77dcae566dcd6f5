/*
 * Renders a profile revenue card with a recharge balance, an income amount, a VIP notice and a
 * banner, and sends taps on the charge, income and VIP areas to a listener that is set later. The
 * constructor inflates the layout, applies per-flavor margins and fonts, and wires the clicks.
 * Callers then push data through the interface methods. Two fields, canShowTakeMoneyOut and
 * hasGoldDrawFreeChanceTips, both feed refreshIncomeTips, which decides what the single income
 * tips label shows. canShowTakeMoneyOut reads the income entrance's visibility, so updateUserInfo
 * must run before upDataAccount for that flag to match the current entrance.
 */
package com.dorvarex.velsanor.personal.revenueview

import app.model2.GetUserAccountResponse
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.setMarginEnd
import com.dorvarex.velsanor.framework.util.setMarginStart
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil.PersonalStyle
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import app.log3.Logger2
import tv.athena.util.common.SizeUtils

class PersonalRevenueNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalRevenueView {

    /**
     * Stays null until setPersonalRevenueViewClickListen is called, and the safe calls in the
     * click handlers drop any tap made before then.
     */
    private var clickListen: IPersonalRevenueViewClickListen? = null
    /**
     * When true, this tip takes priority over the take-money-out tip in refreshIncomeTips.
     */
    private var hasGoldDrawFreeChanceTips: Boolean = false
    /**
     * Only upDataAccount recomputes this value, so a later change in the income entrance's
     * visibility does not update it on its own.
     */
    private var canShowTakeMoneyOut: Boolean = false

    init {
        // The layout has to be inflated before the findViewById calls below, and applyFlavorStyle
        // runs only once, here.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_revenue, this, true)
        applyFlavorStyle()
        findViewById<TextView>(R.id.tv_revenue_charge).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<TextView>(R.id.tv_revenue_income).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<RelativeLayout>(R.id.ll_charge).setNoDoubleClickListener {
            clickListen?.gotoCharge()
        }
        findViewById<RelativeLayout>(R.id.ll_income).setNoDoubleClickListener {
            clickListen?.gotoIncome()
        }
        findViewById<ConstraintLayout>(R.id.fl_vip).setNoDoubleClickListener {
            clickListen?.gotoVip()
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        updateIncomeEntrance(user)
    }

    /**
     * Each account's amount is endAmount minus startAmount, and an account type that is missing
     * counts as zero.
     */
    override fun upDataAccount(response: GetUserAccountResponse) {
        // First account of each currency type
        val revenue = PersonalViewModel.RevenueDetailInfo(
            response.accountList.firstOrNull { it.currencyType == 58 },
            response.accountList.firstOrNull { it.currencyType == 81 },
            response.accountList.firstOrNull { it.currencyType == 59 },
            response.minAmountLimit
        )
        // For example, diamonds ending at 500 from a start of 200 give 300, and free diamonds of
        // 50 bring the charge display to formatAmount(350).
        val diamondTotal = (revenue.diamondInfo?.let { it.endAmount - it.startAmount } ?: 0L)
        val freeTotal = (revenue.freeDiamondInfo?.let { it.endAmount - it.startAmount } ?: 0L)
        findViewById<TextView>(R.id.tv_revenue_charge).text =
            CurrencyFormatUtil.formatAmount(diamondTotal + freeTotal)
        findViewById<TextView>(R.id.tv_charge).text =
            ResourceUtil.getString2(R.string.me_revenue_charge)
        // The gold amount is divided by 1000 before formatting, so 2500 shows as the format of
        // 2.5. A missing gold account, or a null from formatAmount, shows "0".
        findViewById<TextView>(R.id.tv_revenue_income).text =
            (revenue.goldInfo?.let {
                CurrencyFormatUtil.formatAmount(
                    (it.endAmount - it.startAmount) / 1000f
                ) ?: "0"
            } ?: "0")
        val goldInfo = revenue.goldInfo
        // Three things must hold: a gold account exists, its raw amount (not divided by 1000)
        // meets minAmountLimit, and the income entrance is visible at this moment.
        canShowTakeMoneyOut = goldInfo != null && CurrencyFormatUtil.meetsMinAmount(
            goldInfo.endAmount - goldInfo.startAmount,
            revenue.minAmountLimit
        ) && findViewById<RelativeLayout>(R.id.ll_income)
            .isVisible
        // Refreshes the tips so the label reflects the flag that was just recomputed.
        refreshIncomeTips()
    }

    /**
     * Empty fields keep the previous text. noticeText is parsed as HTML markup.
     */
    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        if (!notice.noticeText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_vip_tips)?.text = Html.fromHtml(notice.noticeText)
        }
        if (!notice.buttonText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.btn_vip)?.text = notice.buttonText
        }
    }

    /**
     * If hbv_banner is absent, nothing happens. Otherwise the container is hidden for an empty
     * list, but initBanner is still called with that empty list.
     */
    override fun updateBanner(list: List<VelsanorLiveplay.Banner>) {
        findViewById<HomeBannerView>(R.id.hbv_banner)?.let {
            findViewById<FrameLayout>(R.id.ll_banner)?.isVisible = list.size > 0
            it.initBanner(list)
        }
    }

    override fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen) {
        this.clickListen = listen
    }

    /**
     * The early return skips a redundant refresh, and with it another call to
     * reportGoldDrawFreeChanceTipsShow.
     */
    override fun updateGoldDrawFreeChanceTips(hasTips: Boolean) {
        if (hasGoldDrawFreeChanceTips == hasTips) return
        hasGoldDrawFreeChanceTips = hasTips
        refreshIncomeTips()
    }

    /**
     * One label shows one of two messages. When the gold-draw flag is true, the label is always
     * visible, and reportGoldDrawFreeChanceTipsShow runs on every refresh, including refreshes
     * triggered by upDataAccount.
     */
    fun refreshIncomeTips() {
        if (hasGoldDrawFreeChanceTips) {
            findViewById<TextView>(R.id.tv_income_tips).isVisible = true
            findViewById<TextView>(R.id.tv_income_tips).text =
                AppContext.getStringById(R.string.personal_gold_draw_free_chance_tips)
            reportGoldDrawFreeChanceTipsShow()
        } else {
            findViewById<TextView>(R.id.tv_income_tips).isVisible = canShowTakeMoneyOut
            findViewById<TextView>(R.id.tv_income_tips).text =
                AppContext.getStringById(R.string.personal_can_take_money_out)
        }
    }

    /**
     * Styles 1 and 3, and any value other than 2 or 4, keep the margins from the layout file.
     */
    fun applyFlavorStyle() {
        val style = FlavorDiffConfigUtil.getPersonalStyle()
        if (style == PersonalStyle.STYLE_1.value || style == PersonalStyle.STYLE_3.value) return
        when (style) {
            PersonalStyle.STYLE_2.value -> {
                findViewById<ConstraintLayout>(R.id.fl_vip).run {
                    setMarginStart(ScreenUtils2.dipToPxFloat(15f))
                    setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
                }
                findViewById<LinearLayout>(R.id.ll_revenue_detail).run {
                    setMarginStart(ScreenUtils2.dipToPxFloat(15f))
                    setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
                }
                findViewById<View>(R.id.view_vip_frame).run {
                    setMarginStart(0f)
                    setMarginEnd(0f)
                }
                findViewById<FrameLayout>(R.id.ll_banner).run {
                    setMarginStart(ScreenUtils2.dipToPxFloat(15f))
                    setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
                }
            }
            PersonalStyle.STYLE_4.value -> {
                // Style 4 also gives the detail block a top-rounded background and a 12dp top
                // margin. The cast assumes the parent supplies MarginLayoutParams.
                findViewById<LinearLayout>(R.id.ll_revenue_detail)
                    ?.background = resources.getDrawable(R.drawable.personal_white_top_radius)
                findViewById<LinearLayout>(R.id.ll_revenue_detail)
                    ?.layoutParams?.let {
                        (it as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.dp2px(12f)
                    }
                findViewById<ConstraintLayout>(R.id.fl_vip).run {
                    setMarginStart(ScreenUtils2.dipToPxFloat(15f))
                    setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
                }
                findViewById<LinearLayout>(R.id.ll_revenue_detail).run {
                    setMarginStart(ScreenUtils2.dipToPxFloat(15f))
                    setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
                }
                findViewById<FrameLayout>(R.id.ll_banner).run {
                    setMarginStart(ScreenUtils2.dipToPxFloat(15f))
                    setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
                }
                // As in style 2, the VIP frame's margins are zeroed, and here it also gets the
                // style-4 background.
                findViewById<View>(R.id.view_vip_frame).run {
                    setMarginStart(0f)
                    setMarginEnd(0f)
                    setBackgroundResource(R.drawable.bg_vip_frame_4)
                }
            }
        }
    }

    /**
     * Gender 1 and gender 0 are each gated by their own config key, which must equal 1. Any other
     * gender hides the entrance. The tips label is not refreshed here, so a following
     * upDataAccount is needed to bring canShowTakeMoneyOut in line with the new visibility.
     */
    fun updateIncomeEntrance(user: VelsanorUser.UserInfo) {
        when (user.gender) {
            1 -> {
                val showIncomeMale =
                    AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                Logger2.info("PersonalFragment", "showIncomeMale: $showIncomeMale")
                findViewById<RelativeLayout>(R.id.ll_income).isVisible = showIncomeMale
            }
            0 -> {
                val showIncomeFemale =
                    AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                Logger2.info("PersonalFragment", "showIncomeFemale: $showIncomeFemale")
                findViewById<RelativeLayout>(R.id.ll_income).isVisible =
                    showIncomeFemale
            }
            else -> {
                Logger2.info("PersonalFragment", "gender error")
                findViewById<RelativeLayout>(R.id.ll_income).isVisible = false
            }
        }
    }
}
