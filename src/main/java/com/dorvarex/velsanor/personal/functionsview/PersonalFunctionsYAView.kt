/*
 * Inflates a fixed profile layout into this FrameLayout and implements IPersonalFunctionsView over
 * its LinearLayout entries. Most entry methods set visibility from a Boolean and attach a click
 * handler that forwards to the stored IPersonalFunctionsViewClickListen. Each handler reads the
 * listener field at click time, so setFunctionsClickListen may be called before or after the entry
 * methods. A click made before any listener is set does nothing. Several overrides have empty
 * bodies, so those calls change nothing in this layout.
 */
package com.dorvarex.velsanor.personal.functionsview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R

class PersonalFunctionsYAView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr),
    IPersonalFunctionsView {
    // Null until setFunctionsClickListen runs. Every handler calls through ?., so clicks with no
    // listener are dropped.
    private var personalFunctionsViewClickListen : IPersonalFunctionsViewClickListen? = null;

    init {
        // attachToRoot is true, so the inflated entries become children of this view. That is why
        // the findViewById calls below resolve on this, and why this must run before any of them.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_function_ya, this, true);
    }

    override fun initFamily(show: Boolean, url: String) {
        // The lookup has no ?. here. If the layout lacked ll_family, setting visibility on the
        // null result would throw a NullPointerException. Entries such as the guardian one skip
        // the call instead.
        findViewById<LinearLayout>(R.id.ll_family).visibility = if (show) View.VISIBLE else View.GONE
        // The handler is attached even when show is false. A GONE entry cannot be tapped, so the
        // captured url only matters once the entry is visible.
        findViewById<LinearLayout>(R.id.ll_family).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickFamily(url)
        }
    }

    override fun initGuardian(show: Boolean) {
        // Uses ?., so a layout without this id makes the method do nothing. Clicks go through
        // setClickListener, not setNoDoubleClickListener.
        findViewById<LinearLayout>(R.id.ll_my_guardian)?.visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_my_guardian)?.setClickListener {
            personalFunctionsViewClickListen?.clickGuardList()
        }
    }

    override fun initInvite(show: Boolean, config: InviteFriendsConfig?) {
        if (show){
            findViewById<LinearLayout>(R.id.ll_invite_friends)?.visibility = View.VISIBLE;
        }else{
            findViewById<LinearLayout>(R.id.ll_invite_friends)?.visibility = View.GONE;
        }
        findViewById<LinearLayout>(R.id.ll_invite_friends)?.setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickInviteFriends()
        }
    }

    override fun initMallItem(show: Boolean, url: String) {
        findViewById<LinearLayout>(R.id.ll_mall).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_mall).setNoDoubleClickListener {
            // The url is captured when this method runs. For example, initMallItem(true, "a")
            // followed by a click forwards "a" to clickMallItem.
            personalFunctionsViewClickListen?.clickMallItem(url)
        }
    }

    override fun upDataPartnerItem(show: Boolean) {
        findViewById<LinearLayout>(R.id.ll_partner_apply).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_partner_apply).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickPartnerItem()
        }
    }

    override fun upDataDashboard(item: PersonTabConfig.JumpItem) {
    }

    override fun upDataGuild(item: PersonTabConfig.JumpItem) {
    }

    override fun upDataShowIndex(show: Boolean) {
    }

    override fun upDataShowIndexItem(show: Boolean) {
    }

    override fun upDataRank(show: Boolean) {
        findViewById<LinearLayout>(R.id.ll_rank).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_rank).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickRank()
        }
    }

    override fun upDataTopic(show: Boolean) {
        findViewById<LinearLayout>(R.id.ll_topic).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_topic).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickTopic()
        }
    }

    override fun upDataTaskData(show: Boolean) {
    }

    override fun upDataTaskCenterItem(show: Boolean, url : String) {
        findViewById<LinearLayout>(R.id.ll_task_center).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_task_center).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickTaskCenterItem(url)
        }
    }

    override fun initCreateLiveRoom() {
        // Only wires the click. Whether the entry is shown is set separately by
        // upDataCreateLiveRoom, so the two calls can come in either order.
        findViewById<LinearLayout>(R.id.ll_create_live_room)?.setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickCreateLiveRoom()
        }
    }

    override fun initCustomerService() {
        // The customer service, feedback and setting entries get no visibility toggle here. They
        // stay as the layout declares them.
        findViewById<LinearLayout>(R.id.ll_customer_service).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickCustomerService()
        }
    }

    override fun initFreeBack() {
        findViewById<LinearLayout>(R.id.ll_feedback).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickFreeBack()
        }
    }

    override fun initInfoVerifyEntry() {
        // Like the guardian entry, this uses setClickListener rather than
        // setNoDoubleClickListener.
        findViewById<LinearLayout>(R.id.ll_info_verify_entry).setClickListener {
            personalFunctionsViewClickListen?.clickInfoVerifyEntry()
        }
    }

    override fun initSetting() {
        findViewById<LinearLayout>(R.id.ll_setting).setNoDoubleClickListener {
            personalFunctionsViewClickListen?.clickSetting()
        }
    }


    override fun setFunctionsClickListen(listen: IPersonalFunctionsViewClickListen) {
        // Replacing the listener takes effect for every entry already wired, because each handler
        // reads this field on click.
        personalFunctionsViewClickListen = listen;
    }

    override fun upDataCreateLiveRoom(show: Boolean) {
        // Changes only visibility. Clicks for this entry come from the handler attached in
        // initCreateLiveRoom.
        findViewById<LinearLayout>(R.id.ll_create_live_room)?.visibility = if(show) View.VISIBLE else View.GONE
    }

    override fun upDataCusRed(notice: Notice.CustomerServerRedDotTipsUniCast) {
    }
}
