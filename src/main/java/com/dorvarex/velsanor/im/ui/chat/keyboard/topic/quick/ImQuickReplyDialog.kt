/*
 * Shows a bottom dialog with swipeable tabs of quick replies. It has a hot-topic tab when the
 * remote IM_HOT_TOPIC_CONFIG enables it, and a common-words tab when isCurrentUserMale() is false.
 * setParams has to be called before the view is created, because onViewCreated passes targetUid,
 * hotTopicList and keyBoardCallback into freshly built child fragments at that moment, and later
 * calls don't reach them. onStart pins the window to the bottom at a fixed share of the screen
 * height. The selected tab index is saved in CommonPref under "showQuickReplyPosition" and
 * restored each time the dialog opens. Each child fragment gets a callback that dismisses this
 * dialog.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard.IKeyBoardCallback
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import tv.athena.util.pref.CommonPref

class ImQuickReplyDialog : BaseDialog() {
    /**
     * These three fields are set only by setParams; without that call the tabs get uid 0 and a
     * null list and callback.
     */
    private var keyBoardCallback: IKeyBoardCallback? = null
    private var targetUid: Long = 0
    private var hotTopicList: List<String>? = null
    override fun getDialogTag() = "ImQuickReplyDialog"

    companion object {

        /**
         * Returns true whatever the view or event.
         */
        fun onTabLayoutTouch(view: View, ev: MotionEvent): Boolean {
            // 禁止TabLayout Touch事件传递给父View
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = true
        this.setStyle(STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val window = dialog?.window
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Inflated with no parent; the window size is set separately in onStart.
        val view = inflater.inflate(R.layout.im_layout_dialog_quick_reply, null)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // 高度为屏幕高度的 411/720
            val windowHeight = Resources.getSystem().displayMetrics.heightPixels * 411 / 720
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabList = ArrayList<TabPageAdapter.TabInfo>()

        // The tab is added only when isTrueValue() accepts the flag; with no config the safe call
        // passes null to it.
        val hotTopicConfig = AppConfigV2.get2(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)
        if (hotTopicConfig?.im_show_hot_topic.isTrueValue()) {
            tabList.add(
                TabPageAdapter.TabInfo(
                    AppContext.getString(R.string.im_common_hot_topic),
                    Color.parseColor("#333333"), 1, tag = "hotTopic",
                    tagUnSelectColor = Color.parseColor("#6E6E6E"),
                    cls = HotTopicFragment::class.java, args = null,
                    fragment = HotTopicFragment.newInstance(
                            targetUid,
                            hotTopicList
                        ) { this.dismiss() },
                    tagIndicatorResId = R.drawable.im_hot_topic_indicator
                )
            )
        }

        if (isCurrentUserMale().not()) {
            tabList.add(
                TabPageAdapter.TabInfo(
                    AppContext.getString(R.string.topic_quick_reply_common_words),
                    Color.parseColor("#333333"), 1, tag = "topicQuickReply",
                    tagUnSelectColor = Color.parseColor("#6E6E6E"),
                    cls = TopicQuickReplyFragment::class.java, args = null,
                    fragment = TopicQuickReplyFragment.newInstance(
                            true,
                            false,
                            keyBoardCallback,
                            { dismiss() },
                            targetUid
                        ),
                    tagIndicatorResId = R.drawable.im_hot_topic_indicator
                )
            )
        }

        // With no context, no pager or tabs are set up and the dialog shows only its bare layout.
        context?.let {
            val adapter = TabPageAdapter(it, childFragmentManager, tabList)
            val viewPager = requireView().findViewById<ViewPager>(R.id.tab_layout_viewpager)
            viewPager.adapter = adapter
            // Keeping as many offscreen pages as there are tabs keeps every tab alive, so swiping
            // doesn't rebuild them; ViewPager raises any value below 1 to 1.
            viewPager.offscreenPageLimit = tabList.size
            val tabLayout = requireView().findViewById<TransformerTabLayout>(R.id.tabLayout)
            tabLayout.setOnTouchListener { v, event ->
                onTabLayoutTouch(v, event)
            }
            tabLayout.bindViewPagerAndTransformer(viewPager, tabList, null)
            tabLayout.recursiveViewGroupClip(tabLayout)
            // The default of 1 picks the second tab. ViewPager clamps an index past the end to the
            // last page, so with a single tab that tab is shown.
            val selectedPosition = CommonPref.instance().getInt("showQuickReplyPosition", 1)
            viewPager.currentItem = selectedPosition
            // The listener is added after restoring currentItem, so the restore itself doesn't
            // write the preference again.
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // 切换顶部的 Tab，更新默认值
                    Logger2.info(getDialogTag(), "onPageSelected position $position")
                    // Only the index is saved, so the same number names a different tab when the
                    // config or the gender check changes which tabs exist.
                    CommonPref.instance().putInt("showQuickReplyPosition", position)
                }
            })
        }
    }

    /**
     * Returns this so it can be chained before the dialog is shown; it has to run before
     * onViewCreated to reach the tabs.
     */
    fun setParams(
        targetUid: Long,
        keyChangedCallBack: IKeyBoardCallback?,
        hotTopicList: List<String>?
    ): ImQuickReplyDialog {
        this.keyBoardCallback = keyChangedCallBack
        this.targetUid = targetUid
        this.hotTopicList = hotTopicList
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
