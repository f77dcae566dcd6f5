/*
 * Shows a list of switch settings and passes switch changes to the view model. buildSettingItems
 * fills settingBeans from CommonSwitchRepository, the current user info and app config, then hands
 * the list to the adapter. It runs once in onCreate and again each time generalSwitchLiveData
 * emits. The checked listener reads the SwitchItem from the switch's tag, then either calls
 * onSwitchClick directly or shows a confirm dialog whose result goes through onDialogResult. View
 * model updates come back through refreshItem, which redraws one row by index or else the whole
 * list.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import personal.model.SwitchItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.PersonalCommonSettingAdapter
import com.dorvarex.velsanor.personal.bean.MatchmakerTextBean
import com.dorvarex.velsanor.personal.bean.SwitchBizType
import com.dorvarex.velsanor.personal.viewmodel.PersonalCommonSettingViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.CommonSwitchRepository

/**
 * 常用设置界面
 */
class PersonalCommonSettingActivity : BaseActivity() {

    private var viewModel: PersonalCommonSettingViewModel? = null
    private val adapter = PersonalCommonSettingAdapter(mutableListOf())
    private val settingBeans = mutableListOf<SwitchItem>()
    /**
     * Payload given to notifyItemChanged so that only the changed row is rebound instead of the
     * whole list.
     */
    private val changePayload = 1
    private val TAG = "PersonalCommonSettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_common_setting)
        viewModel = ViewModelProvider(this).get(PersonalCommonSettingViewModel::class.java)
        // Each emitted item is redrawn in place; refreshItem finds it by its position in
        // settingBeans.
        viewModel?.switchItemLiveData?.observe(this, Observer {
            Logger2.info("PersonalCommonSettingActivity", "result: switchBizType: ${it.bizType} open:${it.isSelected}")

            refreshItem(it)
        })
        viewModel?.personalityRecommendLiveData?.observe(this, Observer {bean->
            Logger2.info(TAG, "personalCommonSucLiveData switchOpen ${bean.isSelected}")
            //如果开关关闭,则将红娘相关的开关也关闭
            if (!bean.isSelected) {
                // When personality recommendation is off, both matchmaker switches are forced off
                // locally and redrawn; no onSwitchClick is made for them here.
                adapter.data.forEach { entity -> if (entity is SwitchItem && (entity?.bizType == SwitchBizType.MATCHMAKER_SEND
                                || entity?.bizType == SwitchBizType.MATCHMAKER_RECEIVE)) {
                    entity.isSelected = false
                    refreshItem(entity)
                } }
            }
        })
        showDefaultLoading()
        // Loading stays visible until the first emission. The hide is posted on the list view one
        // second after the rebuild.
        viewModel?.generalSwitchLiveData?.observe(this, Observer {
            buildSettingItems()
            findViewById<RecyclerView>(R.id.rv_common_setting)?.postDelayed({
                hideLoading()
            }, 1000)
        })
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            this@PersonalCommonSettingActivity.finish()
        }
        val rv = findViewById<RecyclerView>(R.id.rv_common_setting)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = mLayoutManager
        rv.adapter = adapter
        // Tapping the row's child view flips isSelected and pushes the new value into the Switch
        // widget.
        adapter.setOnItemChildClickListener { _, view, position ->
            val itemData = adapter.getItem(position)
            if (itemData is SwitchItem) {
                itemData.let {
                    it.isSelected = !it.isSelected
                    view.findViewById<Switch>(R.id.setting_switch).isChecked =
                            it.isSelected
                }
            }
        }
        adapter.setOnCheckedChangeListener { buttonView, isChecked ->
            val tag = buttonView.tag as SwitchItem
            // Returns early when matchesRepositoryState reports that the item already agrees with
            // the stored state, so no request and no dialog follow.
            if (viewModel?.matchesRepositoryState(tag).isTrueValue()) {
                return@setOnCheckedChangeListener
            }
            // A selected item goes straight to onSwitchClick. An unselected item asks for
            // confirmation only when isEnabled is true. Items with isEnabled false, such as the
            // face mask switch, go straight to onSwitchClick.
            if (tag.isSelected) {
                viewModel?.onSwitchClick(tag)
            } else if (tag.isEnabled) {
                // With isVisible true, as buildSettingItems sets it, the right button passes true
                // and commits. The left button passes false and reverts. Cancel passes !true =
                // false and also reverts.
                showConfirmDialog(tag, {d ->
                    onDialogResult(true, tag, d)
                }, {d ->
                    onDialogResult(false, tag, d)
                }, { d->
                    onDialogResult(!tag.isVisible, tag, d)
                })
            } else {
                viewModel?.onSwitchClick(tag)
            }
        }
        // The list is bound before any row exists. The empty view shows the no-content text while
        // the list has no rows.
        adapter.setNewData(settingBeans as MutableList<MultiItemEntity>)
        adapter.emptyView = TextView(this).apply {
            text = "暂无内容"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            gravity = Gravity.CENTER
        }
        // 来源
        val from = intent?.getIntExtra("from", 0) ?: 0
        // The open event carries the launch source, which is 0 when the from extra is missing.
        Axis.getService(IWellato::class.java)?.sendEvent("57006", "0001", from.toString())
        viewModel?.loadGeneralSwitches()
        // Builds a first list from the repository values right away, without waiting for
        // loadGeneralSwitches. The list is rebuilt when generalSwitchLiveData emits.
        buildSettingItems()
    }

    /**
     * Shows a two-button dialog from the item's hint, label and iconUrl, which buildSettingItems
     * fills with the warn title, warn content and warn confirm strings. It wires the three
     * callbacks and then records a dialog-shown event.
     */
    fun showConfirmDialog(tag: SwitchItem, rightClickListener: (CommonDoubleRoundDialog) -> Unit, leftClickListener: (CommonDoubleRoundDialog) -> Unit, cancelListener: (CommonDoubleRoundDialog) -> Unit) {
        CommonDoubleRoundDialog.newInstance(tag.hint, tag.label, btnRightContent = tag.iconUrl).apply {
            this.leftClickListener = leftClickListener
            this.rightClickListener = rightClickListener
            this.cancelListener = cancelListener
        }.show(this)
        Axis.getService(IWellato::class.java)?.sendEvent("57007", "0001")
    }

    companion object {
        /**
         * Starts the screen with the source code in the from extra, which onCreate reports in its
         * open event.
         */
        fun launch(context: Context, from: Int) {
            val intent = Intent(context, PersonalCommonSettingActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * The row's index comes from settingBeans. If the item is absent or its index is at or past
     * the adapter's item count, the whole list is redrawn; otherwise only that row is redrawn,
     * with changePayload.
     */
    fun refreshItem(it: SwitchItem) {
        val indexOf = settingBeans.indexOf(it)
        if (indexOf < 0 || adapter.getItemCount() <= indexOf) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(indexOf, changePayload)
        }
    }

    /**
     * 开关项列表
     */
    fun buildSettingItems() {
        // The adapter is reset to a fresh empty list before settingBeans is cleared, so each
        // rebuild starts from zero rows instead of appending duplicates.
        if (!settingBeans.isNullOrEmpty()) {
            adapter?.setNewData(ArrayList())
            settingBeans.clear()
        }

        val commonSwitchRepository = CommonSwitchRepository

        //个性化推荐
        val recommendItem = SwitchItem().apply {
            isSelected = commonSwitchRepository.personalityRecommendOpen
            bizType = SwitchBizType.PERSONALITY_RECOMMEND
            subtitle = getString(R.string.personality_recommend_maker_content)
            title = getString(R.string.personality_recommend_maker_title)
            hint = getString(R.string.personality_recommend_maker_warn_title)
            label = getString(R.string.personality_recommend_maker_warn_content)
            iconUrl = getString(R.string.personality_recommend_maker_warn_confirm)
            isVisible = true
        }
        settingBeans.add(recommendItem)

        //红娘发送开关
        val matchmakerSendItem = SwitchItem().apply {
            isSelected = commonSwitchRepository.autoSayHiSend
            bizType = SwitchBizType.MATCHMAKER_SEND
            subtitle = getString(R.string.personal_match_maker_send_content)
            title = getString(R.string.personal_match_maker_send_title)
            hint = getString(R.string.personal_match_maker_send_warn_title)
            label = getString(R.string.personal_match_maker_send_warn_content)
            iconUrl = getString(R.string.personal_match_maker_send_warn_confirm)
            isVisible = true
        }
        settingBeans.add(matchmakerSendItem)

        //红娘接收开关
        val matchSiteReceiveItem = SwitchItem().apply {
            isSelected = commonSwitchRepository.autoSayHiReceive
            bizType = SwitchBizType.MATCHMAKER_RECEIVE
            subtitle = getString(R.string.personal_match_maker_receive_content)
            title = getString(R.string.personal_match_maker_receive_title)
            hint = getString(R.string.personal_match_maker_receive_warn_title)
            label = getString(R.string.personal_match_maker_receive_warn_content)
            iconUrl = getString(R.string.personal_match_maker_receive_warn_confirm)
            isVisible = true
        }
        settingBeans.add(matchSiteReceiveItem)

        //面具聊,仅 userType 为 4 或 1 的用户展示
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            if (arrayOf(4, 1).contains(it.userType)) {
                val faceMaskTag = SwitchItem().apply {
                    isSelected = commonSwitchRepository.maskedPlayPriorityOpen
                    bizType = SwitchBizType.FACE_MASK_DATING
                    isEnabled = false
                    title = getString(R.string.personal_face_mask_date_title)
                    bizType = bizType
                    subtitle = getString(R.string.personal_face_mask_date_description)
                }
                settingBeans.add(faceMaskTag)
            }
        }

        // 红娘文案配置
        AppConfigV2.get2(AppConfigKey.COMMON_SETTING_MATCHMAKER_TEXT, MatchmakerTextBean::class.java)?.let { bean ->
            //true男
            val matchmakerText = SwitchItem().apply {
                // This row is added only when the config entry yields a MatchmakerTextBean. Its
                // subtitle is the male or female text, chosen by isCurrentUserMale. The list
                // therefore holds three to five rows: for example, a user with userType 1 and the
                // config present gets five.
                bizType = SwitchBizType.MATCHMAKER_TEXT
                subtitle = if (isCurrentUserMale()) bean.male_matchmaker_text else bean.female_matchmaker_text
            }
            settingBeans.add(matchmakerText)
        }

        // Rebinds the adapter to the rebuilt settingBeans so the rows shown match the repository
        // values just read.
        adapter.setNewData(settingBeans as MutableList<MultiItemEntity>)
        Logger2.info(TAG, "mDataListSize:${settingBeans.size}")
    }

    /**
     * Commits when result equals the item's isVisible: it sends the confirm event and calls
     * onSwitchClick. Otherwise it sends the revert event, flips isSelected back and redraws the
     * row, so the switch returns to its previous position.
     */
    private fun onDialogResult(result: Boolean, tag: SwitchItem, dialog: CommonDoubleRoundDialog) {
        if (result == tag.isVisible) {
            Axis.getService(IWellato::class.java)?.sendEvent("57007", "0002", "2")
            viewModel?.onSwitchClick(tag)
        } else {
            Axis.getService(IWellato::class.java)?.sendEvent("57007", "0002", "1")

            tag.isSelected = !tag.isSelected
            refreshItem(tag)
        }
    }
}
