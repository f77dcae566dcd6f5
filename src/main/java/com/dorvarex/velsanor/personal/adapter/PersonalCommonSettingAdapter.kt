/*
 * Shows a settings list in which every row is a SwitchItem whose bizType picks its layout and its
 * binding. Switch rows put the item in the Switch's tag and attach the shared
 * checkedChangeListener, so one listener can tell which setting changed from the button it gets.
 * Payload refreshes only re-apply the checked state of some switch rows. The matchmaker text row
 * builds a tappable tip from remote config and the current user's gender. Entities that are not
 * SwitchItem are not bound at all.
 */
package com.dorvarex.velsanor.personal.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.Nullable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.im.uri.ImUri
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.bean.SwitchBizType
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import personal.model.SwitchItem
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import app.webconfig.UrlProvider

class PersonalCommonSettingAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Attached to each switch during convert, so changing it later affects only rows bound after
     * the change.
     */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Personalized recommendation, face-mask dating and both matchmaker switches share one layout.
     * Charge description and matchmaker text each use their own layout.
     */
    init {
        addItemType(SwitchBizType.PERSONALITY_RECOMMEND.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.CHARGE_DESCRIPTION.value, R.layout.personal_common_setting_item_1)
        addItemType(SwitchBizType.FACE_MASK_DATING.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.MATCHMAKER_SEND.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.MATCHMAKER_RECEIVE.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.MATCHMAKER_TEXT.value, R.layout.personal_common_setting_text_item)
    }

    /**
     * With a non-empty payload, the recommendation and matchmaker switches only get their checked
     * state re-applied, without rebuilding text or spans. Face-mask dating and other types do
     * nothing here.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: MultiItemEntity?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        if (item is SwitchItem) {
            when(item.bizType) {
                SwitchBizType.MATCHMAKER_RECEIVE,
                SwitchBizType.MATCHMAKER_SEND,
                SwitchBizType.PERSONALITY_RECOMMEND -> {
                    if (payloads.isNotEmpty()) {
                        helper.getView<Switch>(R.id.setting_switch).isChecked = item.isSelected
                    }
                }
                else -> {}
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        if (item is SwitchItem) {
            when (item.bizType) {
                SwitchBizType.PERSONALITY_RECOMMEND -> {
                    helper.setText(R.id.tv_title, item.title)
                    val textView = helper.getView<TextView>(R.id.tv_content)
                    // Appends a fixed clickable phrase after the subtitle. Tapping it opens the
                    // referral URL in a web view over the top non-destroyed activity.
                    textView.text = SpannableUtil.newInstance()
                        .append(item.subtitle)
                        .append("《个性化推荐规则介绍》", object : ClickableSpan() {
                            override fun onClick(view: View) {//个性化推荐
                                Axis.getService(IWebViewService::class.java)?.openWebView(BasicConfig.getNotDestroyedTopActivity(), UrlProvider.referralUrl)
                            }

                            override fun updateDrawState(ds: TextPaint) {//更改文字颜色
                                // The link colour is applied only while the view still has a
                                // context.
                                textView.context?.let { ds.color = AppContextUtil.getContext().resources.getColor(com.dorvarex.velsanor.login.R.color.color_42a4ff) }
                            }
                        })
                        .build()
                    textView.enableLinkMovement()
                    var switchView = helper.getView<Switch>(R.id.setting_switch)
                    // The listener is detached before isChecked is restored, so setting the saved
                    // state does not fire the listener as if the user had toggled it. The tag
                    // hands the item to that listener.
                    switchView.setOnCheckedChangeListener(null)
                    switchView.tag = item
                    switchView.isChecked = item.isSelected
                    switchView.setOnCheckedChangeListener(checkedChangeListener)
                    // Registers the row container with the library's child-click callback, so a
                    // tap on the row area is reported as well as the switch toggle.
                    helper.addOnClickListener(R.id.ll_setting_switch)
                }
                SwitchBizType.FACE_MASK_DATING -> {
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_content, item.subtitle)
                    var switchView = helper.getView<Switch>(R.id.setting_switch)
                    switchView.setOnCheckedChangeListener(null)
                    switchView.tag = item
                    switchView.isChecked = item.isSelected
                    switchView.setOnCheckedChangeListener(checkedChangeListener)
                    helper.addOnClickListener(R.id.ll_setting_switch)
                }
                SwitchBizType.CHARGE_DESCRIPTION -> {
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_content, item.subtitle)
                }
                SwitchBizType.MATCHMAKER_RECEIVE,
                SwitchBizType.MATCHMAKER_SEND -> {
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_content, item.subtitle)
                    var switchView = helper.getView<Switch>(R.id.setting_switch)
                    switchView.setOnCheckedChangeListener(null)
                    switchView.tag = item
                    switchView.isChecked = item.isSelected
                    switchView.setOnCheckedChangeListener(checkedChangeListener)
                    helper.addOnClickListener(R.id.ll_setting_switch)
                }
                SwitchBizType.MATCHMAKER_TEXT -> {
                    helper.setText(R.id.tv_content, item.subtitle)

                    // + 设置页面提示
                    val config = AppConfigV2.get2(AppConfigKey.MATCH_MAKER_SETTING_TIPS, MatchMakerSettingTipsConfig::class.java)
                    // Without config the method returns early, and the tip view keeps whatever
                    // state its layout gives it.
                    if (config == null) {
                        return
                    }
                    // If no user service is available, the user is treated as not male and gets
                    // the female tips.
                    val hostIsMale = Axis.getService(IUserService::class.java)?.currentIsMale() ?: false
                    var goRecommendTips = ""
                    var jumpRecommendTips = ""
                    // Both strings for the user's gender must be non-empty. Otherwise nothing is
                    // shown, and the other gender's tips are never used as a fallback.
                    if (hostIsMale && config.maleTips.isNotEmpty() && config.maleJumpTips.isNotEmpty()) {
                        goRecommendTips = config.maleTips
                        jumpRecommendTips = config.maleJumpTips
                    } else if (!hostIsMale && config.femaleTips.isNotEmpty() && config.femaleJumpTips.isNotEmpty()) {
                        goRecommendTips = config.femaleTips
                        jumpRecommendTips = config.femaleJumpTips
                    } else {
                        return  // 都没有则不显示
                    }

                    val jumpMatchMdkTipsView = helper.getView<TextView>(R.id.tv_jump_match_maker_setting) ?: return
                    jumpMatchMdkTipsView.visibility = View.VISIBLE
                    // For example, jump tips "A" and go tips "B" give "A B", with only "B"
                    // tappable.
                    jumpMatchMdkTipsView.text = SpannableUtil.newInstance()
                        .append("$jumpRecommendTips ")
                        .append(goRecommendTips, object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Asks the ImUri service to open the topic activity with 4 and 1.
                                // If the service is absent, the tap does nothing.
                                val imUri = Axis.getService(ImUri::class.java)
                                // 跳转4-1
                                imUri?.toTopicActivity(4, 1)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                jumpMatchMdkTipsView.context?.let {
                                    ds.color = AppContext.getColor(R.color.bg_xunni_0_ff5746)
                                }
                            }
                        }).build()
                    jumpMatchMdkTipsView.enableLinkMovement()
                }
                SwitchBizType.EMPTY -> {}
            }
        }
    }

    /**
     * Same effect as assigning checkedChangeListener directly. It must be called before rows bind
     * for those rows to get the listener.
     */
    fun setOnCheckedChangeListener(@Nullable listener: CompoundButton.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }
}
