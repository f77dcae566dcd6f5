/*
 * Shows a profile revenue panel with a recharged-diamond total, a gold income figure, a VIP notice
 * and a banner, each filled by one of the interface update calls. Clicks on the charge, income and
 * VIP areas go to the listener that was set last, or do nothing if none was set. Two flags, one
 * set from account data and one from the gold-draw call, are combined in refreshIncomeTips to
 * choose the income tip. The income row's visibility comes from user info and is read when account
 * data arrives, so user info should be applied first for the take-out tip to appear.
 */
package com.dorvarex.velsanor.personal.revenueview

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import app.model2.GetUserAccountResponse
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel

class PersonalRevenueYAView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    IPersonalRevenueView {
    private var clickListen: IPersonalRevenueViewClickListen? = null

    /**
     * Set only in upDataAccount. It is true when a gold entry exists, its balance change meets the
     * minimum, and the income row was visible at that moment.
     */
    private var canShowTakeMoneyOut = false
    /**
     * Set by updateGoldDrawFreeChanceTips; when true, its tip takes precedence over the take-out
     * tip.
     */
    private var hasGoldDrawFreeChanceTips: Boolean = false

    /**
     * Inflates the layout into this view and wires the click areas through the nullable
     * clickListen, so clicks before a listener is set are ignored.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_revenue_ya, this, true)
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

    override fun upDataAccount(response: GetUserAccountResponse) {
        val tempList = response.accountList
        // account entries are picked by their numeric type
        val diamondActivityInfo = tempList.find { it.type == 58 }
        val freeDiamondInfo = tempList.find { it.type == 81 }
        val goldInfo = tempList.find { it.type == 59 }
        val minAmountLimit = response.minAmountLimit
        val info = PersonalViewModel.RevenueDetailInfo(
            diamondActivityInfo, freeDiamondInfo, goldInfo, minAmountLimit
        )
        // Adds the balance changes of both diamond entries and counts a missing entry as 0; for
        // example, 100 to 250 with no free entry gives 150.
        val rechargeDiamondNumber =
            (info.diamondInfo?.run { endAmount - startAmount } ?: 0L) + // 充值 钻石
                    (info.freeDiamondInfo?.run { endAmount - startAmount } ?: 0L)
        findViewById<TextView>(R.id.tv_revenue_charge).text = CurrencyFormatUtil.formatAmount(rechargeDiamondNumber)
        findViewById<TextView>(R.id.tv_charge).text = ResourceUtil.getString2(R.string.me_revenue_charge)
        // Gold is divided by 1000 for display, so a change from 2000 to 5500 passes 3.5 to
        // formatAmount; a missing entry shows "0".
        findViewById<TextView>(R.id.tv_revenue_income).text =
            info.goldInfo?.run { CurrencyFormatUtil.formatAmount((endAmount - startAmount) / 1000.0F) } ?: "0"
        // The minimum check uses the raw gold change, not the divided figure that is displayed.
        canShowTakeMoneyOut = info.goldInfo != null
                && CurrencyFormatUtil.meetsMinAmount((info.goldInfo.endAmount - info.goldInfo.startAmount), info.minAmountLimit)
                && findViewById<RelativeLayout>(R.id.ll_income).visibility == VISIBLE
        // Re-run here because canShowTakeMoneyOut may have just changed.
        refreshIncomeTips()
    }

    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        // An empty notice or button text leaves the previous text in place; the notice text is
        // parsed as HTML.
        if (!TextUtils.isEmpty(notice.noticeText)) {
            val noticeText = Html.fromHtml(notice.noticeText)
            val vipView = findViewById<TextView>(R.id.tv_vip_tips)
            vipView?.text = noticeText
        }
        if (!TextUtils.isEmpty(notice.buttonText)) {
            val vipBtnText = notice.buttonText
            val vipBtnView = findViewById<TextView>(R.id.btn_vip)
            vipBtnView?.text = vipBtnText
        }
    }

    override fun updateBanner(list: List<VelsanorLiveplay.Banner>) {
        val bannerView = findViewById<HomeBannerView>(R.id.hbv_banner)
        // If the banner view is absent, nothing changes; an empty list hides the container but is
        // still passed to initBanner.
        if (bannerView != null) {
            findViewById<FrameLayout>(R.id.ll_banner).visibility = if (list.size > 0) View.VISIBLE else View.GONE
            bannerView.initBanner(list)
        }
    }

    override fun updateGoldDrawFreeChanceTips(has: Boolean) {
        // Skips repeated values, so the tip is not refreshed and reported again for the same
        // state.
        if (hasGoldDrawFreeChanceTips == has) return
        hasGoldDrawFreeChanceTips = has
        refreshIncomeTips()
    }

    fun refreshIncomeTips(){
        // While the flag is set, the free-chance tip always shows and a show event is reported on
        // each call, including every account update; otherwise the take-out tip shows only when
        // allowed.
        if (hasGoldDrawFreeChanceTips) {
            findViewById<TextView>(R.id.tv_income_tips).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_income_tips).text =
                AppContext.getString(R.string.personal_gold_draw_free_chance_tips)
            reportGoldDrawFreeChanceTipsShow()
        } else {
            findViewById<TextView>(R.id.tv_income_tips).visibility = if (canShowTakeMoneyOut) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_income_tips).text =
                AppContext.getString(R.string.personal_can_take_money_out)
        }
    }

    fun updateIncomeVisibility(curUser: VelsanorUser.UserInfo) {
        // Gender 0 reads the female config key and 1 reads the male key; a config value of 1 shows
        // the income row, and any other gender hides it.
        when (curUser.gender) {
            0 -> {
                val showIncome =
                    AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                Logger2.info("PersonalFragment", "showIncomeFemale: $showIncome")
                findViewById<RelativeLayout>(R.id.ll_income).visibility = if (showIncome) View.VISIBLE else View.GONE
            }
            1 -> {
                val showIncome = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                Logger2.info("PersonalFragment", "showIncomeMale: $showIncome")
                findViewById<RelativeLayout>(R.id.ll_income).visibility = if (showIncome) View.VISIBLE else View.GONE
            }
            else -> {
                Logger2.info("PersonalFragment", "gender error")
                findViewById<RelativeLayout>(R.id.ll_income).visibility = View.GONE
            }
        }
    }

    override fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen) {
        this.clickListen = listen
    }

    /**
     * Only changes income visibility; canShowTakeMoneyOut is not recomputed until the next account
     * update.
     */
    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        updateIncomeVisibility(user)
    }
}
