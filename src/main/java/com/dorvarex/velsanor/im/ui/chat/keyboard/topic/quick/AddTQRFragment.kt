/*
 * Builds the screen that adds a new quick-reply topic template or edits an existing one. It has
 * four content pages (text, audio, picture, video) shown in a non-swipeable pager with a tab
 * indicator. The page at index i handles topic type i+1. All pages share this fragment's
 * QuickReplyViewModelV2 and report their content state through a callback that enables or disables
 * the submit button. In edit mode, a topic model taken from TopicUtil by templateId seeds the
 * matching LiveData and fixes the starting page. Submitting, deleting and leaving with unsaved
 * changes all go through the view model or a confirmation dialog before the activity finishes.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.IBackPressHandle
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.StaticViewPager
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.AddTemplateRuleDialog
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.SetTemplateNameDialog
import com.dorvarex.velsanor.im.util.TopicUtil
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class AddTQRFragment : AbsBaseFragment(), IBackPressHandle {

    /**
     * Created in onCreate and handed to every page in getItem, so the pages and this fragment read
     * and write the same LiveData.
     */
    private var viewModel: QuickReplyViewModelV2? = null

    /**
     * Set only when TopicUtil returns a model for templateId. Its topicType picks the start page
     * and, in edit mode, the only page allowed to enable submit.
     */
    private var topicModel: RenleRaYrpcNotice.ImTopicWrapperModel? = null
    /**
     * Time the loading dialog was last shown, used to keep quick requests' dialogs on screen a
     * little longer.
     */
    var lastSubmitTime = 0L
    /**
     * The order matters: index i is topic type i+1 and matches tabTitleResIds. These same
     * instances are reused by the adapter, the state callback and submit.
     */
    private val topicFragments = arrayOf(
        TopicTextFragment(),
        TopicAudioFragment(),
        TopicPicFragment(),
        TopicVideoFragment()
    )
    private val tabTitleResIds = listOf(
        R.string.string_word, R.string.string_voice, R.string.string_pic, R.string.string_video
    )

    override fun getTags(): String = "AddTQRFragment"

    override fun getRootViewLayoutResId2(): Int = R.layout.im_fragment_add_tqr

    /**
     * The name passed in the arguments. It is given once to the page whose type matches
     * topicModel, then cleared.
     */
    private var templateName: String = ""

    /**
     * Returns true (back consumed) when the name differs from the model's topicName or the view
     * model reports changed content, and shows a discard dialog in that case.
     */
    override fun handleBackPress(): Boolean {
        // The name comparison only applies when a cached model exists. Without one, only the view
        // model's check counts.
        val isTopicChanged = topicModel?.let {
            requireView().findViewById<EditText>(R.id.et_name_content).text.toString() != it.topicName
        } ?: false

        return (isTopicChanged || (viewModel?.isTopicChanged(topicModel) == true)).also {
            if (it) {
                CommonDialog.Builder()
                    .content("退出后刚刚编辑的内容将不会保留，是否继续？")
                    .confirmText("继续")
                    .cancelText("退出")
                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            // Only the "exit" button closes the activity; the other button leaves
                            // the user on the screen.
                            requireActivity().finish()
                        }
                    })
                    .build().show(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(QuickReplyViewModelV2::class.java)
        viewModel?.queryImTopicAuth()

        templateName = arguments?.getString("templateName") ?: ""
        // Defaults to -1 when absent. A value above 0 means edit mode everywhere below.
        viewModel?.templateId = arguments?.getLong("templateId", -1) ?: -1
        // The model returned for this id seeds exactly one LiveData by type: 2 audio, 3 picture, 4
        // video, anything else text. A missing sub-object is replaced by an empty one so pages
        // never read null.
        TopicUtil.removeCachedTopicModel(viewModel?.templateId ?: 0)?.let {
            when (it.topicType) {
                2 -> viewModel?.midaVexLiveData?.value =
                    it.midaVex ?: RenleRaYrpcNotice.MidaVex()
                3 -> viewModel?.picTopicLiveData?.value =
                    it.picTopic ?: RenleRaYrpcNotice.PicTopic()
                4 -> viewModel?.videoTopicLiveData?.value =
                    it.videoTopic ?: RenleRaYrpcNotice.VideoTopic()
                else -> viewModel?.textTopicLiveData?.value = it.textTopic ?: RenleRaYrpcNotice.TextTopic()
            }
            topicModel = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.et_name_content).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the current length against a literal 6, e.g. typing "abcd" displays
                    // "4/6".
                    requireView().findViewById<TextView>(R.id.tv_input_count).text =
                        String.format("%s/6", s?.length ?: 0)
                }
            })
            // The argument name wins over a freshly generated numbered name.
            setText(arguments?.getString("templateName") ?: TopicUtil.getNumberedTopicName())
        }

        val tvSubmit = requireView().findViewById<TextView>(R.id.tv_submit_template)

        // Edit mode (templateId > 0) shows the save label; otherwise the add-confirm label.
        tvSubmit.text = if ((viewModel?.templateId
                ?: 0) > 0
        ) getString(R.string.im_template_save) else getString(
            R.string.im_template_add_confirm
        )
        if ((viewModel?.templateId ?: 0) > 0) {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.im_template_edit_qr_title)
            requireView().findViewById<TextView>(R.id.tv_limit_tips).text = "（编辑不可修改类型）"
        }

        // Called by the topic pages when their content state changes; updates the submit button
        val listener = { enable: Boolean, topicType: Int ->
            topicFragments.forEach {
                // Pages that need a VIP check but are not the one currently shown are reset via
                // onTopicPrepared.
                if (it.needsVipCheck() && topicFragments[(requireView().findViewById<View>(R.id.vp_content_tqr) as StaticViewPager).currentItem].getTopicType() != it.getTopicType())
                    it.onTopicPrepared()
            }

            if ((viewModel?.templateId ?: 0) > 0) {
                // In edit mode only the page of the original type drives the button. For a model
                // of type 3, callbacks from the picture page apply, while those from the text page
                // are ignored.
                if (topicModel != null && topicType == topicModel!!.topicType) {
                    tvSubmit.isEnabled = enable
                }
            } else {
                tvSubmit.isEnabled = enable
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back)?.setNoDoubleClickListener {
            // Finishes straight away only when there is nothing unsaved; otherwise the dialog
            // decides.
            if (!handleBackPress())
                requireActivity().finish()
        }

        // A model of type 4 starts on page 3. With no model, page 0 is used.
        val initPage = (topicModel?.topicType?.minus(1)) ?: 0

        CommonNavigator(context).apply {
            // LineIndicator gets initPage only when templateId >= 0, so the default add mode (-1)
            // passes -1.
            adapter = LineIndicator(
                tabTitleResIds, requireView().findViewById(R.id.vp_content_tqr),
                0, 0, if ((viewModel?.templateId ?: 0) >= 0) initPage else -1
            )
            requireView().findViewById<MagicIndicator>(R.id.i_topic_indicator).navigator = this
        }
        requireView().findViewById<StaticViewPager>(R.id.vp_content_tqr).apply {
            // Swiping is off, so pages change only through the indicator. A limit of 3 keeps all
            // four pages alive alongside the current one.
            enabledSwipe = false
            offscreenPageLimit = 3
            requireView().findViewById<MagicIndicator>(R.id.i_topic_indicator)?.also {
                ViewPagerHelper.bind(it, this)
            }
            adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                // Returns the pre-built instances instead of new ones, so state set through
                // topicFragments reaches the pages actually displayed.
                override fun getItem(position: Int): AbsBaseFragment {
                    return topicFragments[position].apply {
                        this.viewModel = this@AddTQRFragment.viewModel
                        this.stateCallback = listener
                        // The elvis operator binds tighter than ==, so without a model the
                        // comparison is against -1 and never matches.
                        if (position + 1 == topicModel?.topicType ?: -1) {
                            val loadBundle = Bundle()
                            loadBundle.putString("templateName", templateName)
                            // Cleared so a later getItem for the same position passes an empty
                            // name instead of reapplying it.
                            templateName = ""
                            this.arguments = loadBundle
                        }
                    }
                }

                override fun getCount(): Int {
                    return tabTitleResIds.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return getString(tabTitleResIds[position])
                }
            }
        }


        requireView().findViewById<StaticViewPager>(R.id.vp_content_tqr).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var lastPosition = -1

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                getTags()
                // On each page change, the button state is reset from the new page's needsVipCheck
                // until that page reports its own state.
                tvSubmit.isEnabled = topicFragments[position].needsVipCheck()

                // The first selection leaves the page untouched. Later switches call
                // onTopicCleared on the newly selected page.
                if (lastPosition != -1) {
                    topicFragments[position].onTopicCleared()
                }

                lastPosition = position
            }
        })

        tvSubmit.setClickListener {
            // The type comes from the visible page, not from topicModel.
            val topicType = topicFragments[requireView().findViewById<StaticViewPager>(R.id.vp_content_tqr).currentItem].getTopicType()

            val name = requireView().findViewById<EditText>(R.id.et_name_content).text.toString()
            // An empty name opens a naming dialog prefilled with the next numbered name, and its
            // callback submits with the chosen name.
            if (TextUtils.isEmpty(name)) {
                SetTemplateNameDialog().apply {
                    titleProvider = { getString(R.string.im_template_set_quick_reply_title) }
                    defaultName = TopicUtil.getNumberedTopicName()
                    callback = { name ->
                        submit(topicType, name)
                    }
                }.show(this)
            } else {
                submit(topicType, name)
            }
        }

        viewModel?.loadingLiveData?.observe(
            viewLifecycleOwner, Observer {
            // The dialog is shown and the start time recorded on every true value.
            if (it) {
                DialogManager2.showLoadingDialog2(context, 0, false, false)
                lastSubmitTime = System.currentTimeMillis()
                getTags()
            } else {
                // Keep the loading dialog visible for a moment if the request finished very quickly
                if (System.currentTimeMillis() - lastSubmitTime < 500) {
                    requireView().findViewById<TextView>( R.id.tv_submit_template).postDelayed({
                        DialogManager2.dismissLoadingDialog2(context)
                    }, 500)
                } else {
                    DialogManager2.dismissLoadingDialog2(context)
                }
                getTags()
            }
        })

        // This is negative only if a cached model had a topicType of 0 or less. Otherwise it jumps
        // to the start page without animation.
        if (initPage >= 0) {
            requireView().findViewById<StaticViewPager>(R.id.vp_content_tqr).setCurrentItem(initPage, false)
        }

        requireView().findViewById<TextView>(R.id.tv_delete_qr).apply {
            // In edit mode this button deletes. In add mode it opens the rule dialog.
            text = if ((viewModel?.templateId ?: 0) > 0) getString(R.string.im_template_add_del) else getString(R.string.im_template_add_rule)
            setOnClickListener {
                if ((viewModel?.templateId ?: 0) > 0) {
                    // The dialog's cancel button carries the confirming text, so deletion lives in
                    // the cancel listener while the confirm listener does nothing.
                    CommonDialog.Builder().content("确认删除内容吗？")
                        .confirmText("容我想想")
                        .cancelText("确认")
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {

                            }
                        })
                        .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {
                                lifecycleScope.launch {

                                    // Stops if there is no view model. delTopic runs in the
                                    // fragment's lifecycle scope, and the screen closes only when
                                    // it returns true.
                                    viewModel.let {
                                        it ?: return@launch
                                        if (it.delTopic(it.templateId)) {
                                            requireActivity().finish()
                                        }
                                    }
                                }
                            }
                        }).build()
                        .show(this@AddTQRFragment)
                } else AddTemplateRuleDialog().show(this@AddTQRFragment)


            }
        }

        // The tip text is replaced only when the config is available; otherwise the layout's text
        // stays.
        AppConfigV2.get2<IMTopicLimitConfig>(AppConfigKey.IM_TOPIC_LIMIT_CONFIG, IMTopicLimitConfig::class.java)?.let {
            requireView().findViewById<TextView>(R.id.tv_add_tips).text = it.quickReplyTemplateTips
        }
    }

    /**
     * Chooses the add or edit call by templateId, and treats a result of 0 as success.
     */
    private fun submit(type: Int, name: String) {
        lifecycleScope.launch {
            viewModel?.let {
                val result = if (it.templateId <= 0) {
                    // A missing view model result maps to -1, which counts as failure.
                    viewModel?.submitQRUnCheck(type, name) ?: -1
                } else {
                    // Editing keeps the original topic type, or 0 without a model. On success it
                    // shows a toast and closes the screen.
                    val ret = viewModel?.editTopicUnCheck(name, topicModel?.topicType ?: 0)
                    if (ret == 0) {
                        ToastUtil.showToast(getString(R.string.topic_add_success_toast))
                        requireActivity().finish()
                    }
                    ret
                }

                // This runs for either mode on success. It advances the numbered-name counter,
                // resets the current page, clears the name with the next numbered name as a hint,
                // and closes the activity.
                if (result == 0) {
                    TopicUtil.incrementTopicNameIndex()
                    topicFragments[requireView().findViewById<StaticViewPager>(R.id.vp_content_tqr).currentItem].onTopicPrepared()
                    requireView().findViewById<EditText>(R.id.et_name_content).apply {
                        text?.clear()
                        hint = TopicUtil.getNumberedTopicName()
                    }

                    requireActivity().finish()
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
