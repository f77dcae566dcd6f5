/*
 * A FrameLayout that inflates the profile function rows and lets the profile screen drive them
 * through IPersonalFunctionsView. Callers use the init and upData methods to show or hide rows.
 * Most rows pass their taps to a listener given through setFunctionsClickListen. The guild,
 * dashboard and pay-level rows instead open a web view on the top activity themselves.
 * Construction inflates the layout, applies the flavor style and wires the pay-level row, in that
 * order, because the last two touch inflated views.
 */
package com.dorvarex.velsanor.personal.functionsview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setMarginEnd
import com.dorvarex.velsanor.framework.util.setMarginStart
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService

import kotlinx.android.synthetic.main.layout_profile_function.view.*

import app.webconfig.UrlProvider

import kotlin.jvm.JvmOverloads

import tv.athena.core.axis.Axis

/**
 * JvmOverloads also generates the (Context, AttributeSet) constructor that XML inflation calls.
 */
class PersonalFunctionsNormalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs), IPersonalFunctionsView {

    /**
     * Every forwarding click reads this field with a safe call when the tap happens, so a tap
     * before a listener is set does nothing.
     */
    private var personalFunctionsViewClickListen :IPersonalFunctionsViewClickListen? = null

    init {
        // Attaching to this view makes the rows its children, which is where the synthetic ids
        // such as ll_family are looked up.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_function, this, true)
        initStyle()
        initPayLevel()
    }

    override fun initFamily(isNeedShow: Boolean, url: String) {
        ll_family.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        // The lambda captures this call's url, so calling again with a new url replaces the click
        // target as well as the visibility.
        ll_family.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickFamily(url) }
    }

    override fun initGuardian(isNeedShow: Boolean) {
        ll_my_guardian?.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        ll_my_guardian?.setClickListener { personalFunctionsViewClickListen?.clickGuardList() }
    }

    /**
     * When shown with a null inviteItem, both texts are set to null. The click is wired even when
     * the row is hidden.
     */
    override fun initInvite(showInviteFriendBtn: Boolean, inviteItem: InviteFriendsConfig?) {
        if (showInviteFriendBtn) {
            ll_invite_friends?.visibility = View.VISIBLE
            tv_invite_friend?.text = inviteItem?.inviteFriendsText
            tv_invite_friend_tips?.text = inviteItem?.inviteFriendsTips
        } else {
            ll_invite_friends?.visibility = View.GONE
        }
        ll_invite_friends?.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickInviteFriends() }
    }

    override fun initMallItem(isNeedShow: Boolean, url: String) {
        ll_mall.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        ll_mall.setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickMallItem(url)
        }
    }

    override fun upDataCusRed(notice: Notice.CustomerServerRedDotTipsUniCast) {
        // CustomerService.hasRedDot decides visibility, and the count is shown as plain text, for
        // example a redDotNum of 3 becomes "3".
        if(CustomerService.hasRedDot(notice)) {
            cs_red_dot?.setVisible()
            cs_red_dot?.text = "${notice.redDotNum}"
        }else{
            cs_red_dot?.setGone()
        }
    }

    override fun upDataPartnerItem(isNeedShow: Boolean) {
        ll_partner_apply.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        ll_partner_apply.setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickPartnerItem()
        }
    }

    override fun upDataRank(isNeedShow: Boolean) {
        ll_rank.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        ll_rank.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickRank() }
    }

    override fun upDataShowIndexItem(isNeedShow: Boolean) {
        ll_show_index?.visibility = if (isNeedShow) View.VISIBLE else View.GONE
        show_index_explain?.setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickShowIndexInfo()
        }
        // Android's CompoundButton calls this listener on programmatic changes too, so
        // upDataShowIndex changing the state also calls clickShowIndex.
        show_index_switch?.setOnCheckedChangeListener { _, isChecked -> 
            personalFunctionsViewClickListen?.clickShowIndex(isChecked)
        }
    }

    override fun upDataTaskCenterItem(isNeedShow: Boolean, url: String) {
        ll_task_center.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        ll_task_center.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickTaskCenterItem(url) }
    }

    override fun upDataTaskData(isNeedShow: Boolean) {
        // Hidden, or shown with no task-center service available, both pass null to initTaskData.
        ttv_task.initTaskData(if(isNeedShow) Axis.getService(ItaskCenter::class.java)?.getShowTaskEntranceTexts() else null)
    }

    override fun upDataTopic(isNeedShow: Boolean) {
        ll_topic.visibility = if(isNeedShow){ View.VISIBLE } else { View.GONE }
        ll_topic.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickTopic() }
    }

    /**
     * Styles 1 and 3 keep the inflated look. Style 2 adds 15dp side margins. Style 4 adds a
     * bottom-rounded white background plus those margins. Styles 6 and 8 add a stroked rounded
     * background plus those margins. Any other key leaves the layout unchanged.
     */
    fun initStyle() {
        val styleKey = FlavorDiffConfigUtil.getPersonalStyle()
        if(styleKey == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value
            || styleKey == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value) {
            // STYLE_1 and STYLE_3 keep the layout as inflated
        }else if(styleKey == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value) {
            // dipToPxFloat converts 15dp to pixels for the current screen density before setting
            // the margin.
            ll_functions.setMarginStart(ScreenUtils2.dipToPxFloat(15f))
            ll_functions.setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
        }else if(styleKey == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value){
            ll_functions.setBackgroundResource(R.drawable.shape_white_rad_bottom_12)
            ll_functions.setMarginStart(ScreenUtils2.dipToPxFloat(15f))
            ll_functions.setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
        }else if(styleKey == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value
            || styleKey == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value){
            ll_functions.setBackgroundResource(R.drawable.shape_white_stoke_rad_12)
            ll_functions.setMarginStart(ScreenUtils2.dipToPxFloat(15f))
            ll_functions.setMarginEnd(ScreenUtils2.dipToPxFloat(15f))
        }
    }

    override fun upDataShowIndex(isChecked: Boolean) {
        show_index_switch?.isChecked = isChecked
    }

    /**
     * Each call re-evaluates the item, so a later item with an empty jumpUrl hides a row that was
     * shown earlier.
     */
    override fun upDataGuild(item: PersonTabConfig.JumpItem) {
        initGuild(item)
    }

    override fun upDataDashboard(item: PersonTabConfig.JumpItem) {
        initDataDashboard(item)
    }

    fun initGuild(item: PersonTabConfig.JumpItem) {
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the row.
        if (!TextUtils.isEmpty(item.jumpUrl)) {
            ll_guild?.visibility = View.VISIBLE
            ll_guild?.setNoDoubleClickListener {
                val wellato = Axis.getService(IWellato::class.java)
                // The event is sent before the web view is opened, so it is recorded even when no
                // activity is available.
                wellato?.sendEvent("30301", "0003")
                // The web view opens only when a non-destroyed FragmentActivity is on top.
                // Otherwise the tap only sends the event.
                ActivityStack.getNotDestroyedTopFragmentActivity()?.let {
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                        it,
                        item.jumpUrl
                    )
                }
            }
        } else {
            ll_guild?.visibility = View.GONE
        }
    }

    /**
     * This follows the same rule as initGuild, a non-empty jumpUrl shows the row, but its click
     * sends no event.
     */
    fun initDataDashboard(item: PersonTabConfig.JumpItem) {
        if (!TextUtils.isEmpty(item.jumpUrl)) {
            ll_my_dashboard?.visibility = View.VISIBLE
            ll_my_dashboard?.setNoDoubleClickListener {
                ActivityStack.getNotDestroyedTopFragmentActivity()?.let {
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                        it    ,
                        item.jumpUrl
                    )
                }
            }
        } else {
            ll_my_dashboard?.visibility = View.GONE
        }
    }

    /**
     * This row is wired once at construction and its visibility is never changed here.
     */
    fun initPayLevel(){
        ll_pay_level.setNoDoubleClickListener {
            ActivityStack.getNotDestroyedTopFragmentActivity()?.let {
                // The pay-level URL is built when the row is tapped, not when the click is wired.
                Axis.getService(IWebViewService::class.java)?.openWebView(
                    it    ,
                    UrlProvider.buildPayLevelUrl()
                )
            }
            val wellato = Axis.getService(IWellato::class.java)
            // This event is sent after the open attempt, whether or not an activity was found.
            wellato?.sendEvent("20201", "0001", "13")
        }
    }

    override fun initCreateLiveRoom() {
        // This only wires the click; upDataCreateLiveRoom controls whether the row is visible.
        ll_create_live_room?.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickCreateLiveRoom() }
    }

    override fun initCustomerService() {
        ll_customer_service.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickCustomerService() }
    }

    override fun initFreeBack() {
        ll_feedback.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickFreeBack() }
    }

    override fun initInfoVerifyEntry() {
        ll_info_verify_entry.setClickListener { personalFunctionsViewClickListen?.clickInfoVerifyEntry() }
    }

    override fun initSetting() {
        ll_setting.setNoDoubleClickListener { personalFunctionsViewClickListen?.clickSetting() }
    }

    override fun setFunctionsClickListen(listen: IPersonalFunctionsViewClickListen) {
        // Setting a new listener replaces the old one, and rows already wired use the new listener
        // on their next tap because they read the field when tapped.
        personalFunctionsViewClickListen = listen
    }

    override fun upDataCreateLiveRoom(isShow: Boolean) {
        ll_create_live_room?.visibility = if(isShow){ View.VISIBLE } else { View.GONE }
    }
}
