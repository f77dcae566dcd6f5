/*
 * Drives the chat input bar and the panel below it. That panel is one frame, sized to the soft
 * keyboard height, that holds either the emoji grid or a voice view supplied by a service. The
 * currentPage field records which panel is open. The keyboard callbacks, switchFeaturePage and
 * closeFeaturePage all hide the old panel, reset the voice icon and show or hide the frame, so
 * each must keep currentPage in step. onViewCreated fetches activity-scoped view models, wires
 * clicks and text watching, and then observes LiveData for the mute overlay, the first-message
 * prompt and server-supplied menu icons.
 */
package com.norvino.voicegroup.chat.ui.view

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.chat.mention.MentionTextChangeListener
import com.norvino.voicegroup.chat.ui.view.emoji.FeaturesEmojiView
import com.norvino.voicegroup.chat.ui.weight.SoftKeyboardSizeWatchLayout
import com.norvino.voicegroup.chat.viewModel.BusinessViewModel
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel
import com.norvino.voicegroup.redpacket.SendRedPacketDialog
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.KeyboardUtils2
import com.norvino.voicegroup.util.ToastUtils
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.setHeight
import com.norvino.voicegroup.util.visible

import kotlinx.android.synthetic.main.groupchat_layout_chat_feature.*

import app.log3.Logger2
import app.global.MentionWatcher
import tv.athena.core.axis.Axis

import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

class FeaturesFragment : BaseFragment(), SoftKeyboardSizeWatchLayout.OnResizeListener,
    MentionTextChangeListener {

    /**
     * Last height applied to flBottomFeature. It starts at 0, so the first nonzero height is
     * always applied.
     */
    private var keyboardHeight = 0
    /**
     * NONE means no panel is open. onSoftClose reads this to decide whether the frame stays
     * visible.
     */
    private var currentPage = FeaturePageId.NONE

    private var businessViewModel: BusinessViewModel? = null
    private var groupChatViewModel: GroupChatViewModel? = null
    /**
     * Stays null until setMentionWatcher is called. Every use is null-safe, so until then edits
     * are not tracked and Send takes the plain-text path.
     */
    private var mentionWatcher: MentionWatcher? = null

    /**
     * A keyboard pop closes any open panel and resets currentPage. The frame is resized to the
     * keyboard height but left visible with no page in it, so it keeps the same space under the
     * input.
     */
    override fun onSoftPop(height: Int) {
        updateFeatureHeight(height)
        getPageLayout(currentPage)?.gone()
        requireView().findViewById<ImageView>(R.id.ivVoice)?.setImageResource(R.mipmap.groupchat_chat_voice_normal)
        currentPage = FeaturePageId.NONE
        requireView().findViewById<FrameLayout>(R.id.flBottomFeature).visible()
    }

    /**
     * If a panel is open, the keyboard closed because switchFeaturePage hid it, so the frame must
     * stay. Only with no panel does closing the keyboard collapse the frame.
     */
    override fun onSoftClose() {
        if (currentPage != FeaturePageId.NONE) {
            return
        }
        requireView().findViewById<FrameLayout>(R.id.flBottomFeature).gone()
    }

    override fun applyTopMargin() {}

    override fun getLayoutResId() = R.layout.groupchat_layout_chat_feature

    /**
     * Both view models must be assigned before initListeners and observeViewModels run, because
     * both call through them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        businessViewModel = ViewModelProvider(requireActivity()).get(BusinessViewModel::class.java)
        groupChatViewModel = ViewModelProvider(requireActivity()).get(GroupChatViewModel::class.java)
        initVoiceFeature()
        initListeners()
        observeViewModels()
    }

    /**
     * If the service or its view is null, fevVoice stays empty and the voice button shows a toast
     * instead of opening. The frame height is primed from the stored keyboard height so a panel
     * opened before any keyboard pop still gets a size.
     */
    private fun initVoiceFeature() {
        val iFamilyCall = Axis.getService(IFamilyCall::class.java)
        val view = iFamilyCall?.getFeaturesVoiceView(requireContext())
        if (view != null) {
            requireView().findViewById<FrameLayout>(R.id.fevVoice)?.removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.fevVoice)?.addView(view)
        }
        updateFeatureHeight(KeyboardUtils2.getKeyboardHeight(requireContext()))
    }

    private fun initListeners() {
        // Voice opens only when the voice view is loaded, the network check is not false and
        // checkTextDisabled is not true. With a null groupChatViewModel, both checks pass and the
        // page opens.
        requireView().findViewById<ImageView>(R.id.ivVoice).clickWithTrigger {
            val fevVoice = requireView().findViewById<FrameLayout>(R.id.fevVoice)
            if (fevVoice != null) {
                if (fevVoice.childCount == 0) {
                    ToastUtil.showToast("音频模块没加载")
                    return@clickWithTrigger
                }
            }
            if (groupChatViewModel?.isNetworkConnected() == false) {
                return@clickWithTrigger
            }
            if (groupChatViewModel?.checkTextDisabled() != true) {
                switchFeaturePage(FeaturePageId.VOICE)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivOpenAlbum).clickWithTrigger {
            if (groupChatViewModel?.isNetworkConnected() == false) {
                return@clickWithTrigger
            }
            if (groupChatViewModel?.checkTextDisabled() != true) {
                // The album action runs only inside the isBindMobile callback, after the same
                // network and disabled-text checks as Send.
                groupChatViewModel?.isBindMobile {
                    groupChatViewModel?.showEmpty()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivOpenGift).clickWithTrigger {
            // Logs firstLoad as it was before onEnterChat runs.
            val isFirst = groupChatViewModel?.firstLoad
            Logger2.info("FeaturesView", "isFirstOpen: $isFirst")
            groupChatViewModel?.onEnterChat()
        }
        requireView().findViewById<TextView>(R.id.tvSend).clickWithTrigger {
            if (groupChatViewModel?.isNetworkConnected() == false) {
                return@clickWithTrigger
            }
            if (groupChatViewModel?.checkTextDisabled() != true) {
                groupChatViewModel?.isBindMobile {
                    val text = etInput.text.toString()
                    // This is true only when the watcher and its id list are non-null and the list
                    // is non-empty. Otherwise the text is sent as a plain message.
                    if (mentionWatcher?.getUserIds()?.isNullOrEmpty() == false){
                        groupChatViewModel?.sendMentionMsg(text, mentionWatcher?.getNameMap()!!.toMutableMap(), mentionWatcher?.getMentionPositions())
                    } else {
                        groupChatViewModel?.sendExtTextMsg(text)
                    }
                    // setText("") fires the TextWatcher, which hides Send and forwards the
                    // deletion to the watcher. reset then clears any mention state that remains.
                    etInput.setText("")
                    mentionWatcher?.reset()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivOpenEmoji).clickWithTrigger {
            switchFeaturePage(FeaturePageId.EMOJI)
        }
        // Every callback is forwarded to the mention watcher. onTextChanged also hides Send when
        // the text is empty, and shows Send and hides the first-message prompt for any other text.
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                mentionWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 0) {
                    requireView().findViewById<TextView>(R.id.tvSend).gone()
                } else {
                    requireView().findViewById<TextView>(R.id.tvSend).visible()
                    requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).gone()
                }
                mentionWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                mentionWatcher?.afterTextChanged(s)
            }

        })
        // Inserts the emoji's text code wrapped in an ImageSpan, so the text holds the code but
        // shows the drawable. The drawable is sized to 1.3 times the content font size, for
        // example 16px gives 20 (20.8 truncated). A null code inserts nothing.
        fevEmoji.clickEmojiListen = {
            val editText: EditText = etInput
            val index = editText.selectionStart
            val editable: Editable = editText.editableText
            val drawable = resources.getDrawable(it.drawableId)
            //以字体大小为基准
            val fontSize =
                resources.getDimensionPixelSize(R.dimen.groupchat_im_content_font_size).times(1.3)
                    .toInt()
            drawable.setBounds(0, 0, fontSize, fontSize)
            val textCode = it.getTextCode()
            if (textCode != null) {
                val imageSpan = ImageSpan(drawable, textCode)

                val ss = SpannableString(textCode)
                ss.setSpan(imageSpan, 0, textCode.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // selectionStart is negative when there is no cursor. A cursor at the end equals
                // length, so both cases append and any other position inserts at the cursor.
                if (index < 0 || index >= editable.length) {
                    editable.append(ss)
                } else {
                    editable.insert(index, ss)
                }
            }
        }
        // Deletion is sent to the EditText as a delete key press, so it follows the same path as a
        // keyboard backspace.
        fevEmoji.clickEmojiDelListen = {
            val keyEvent: KeyEvent =
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            requireView().findViewById<EditText>(R.id.etInput).onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent)
        }
        // Tapping the mute overlay only shows the disabled-chat hint.
        requireView().findViewById<FrameLayout>(R.id.disableChatLayout).clickWithTrigger {
            ToastUtils.show(requireContext().getString(R.string.groupchat_disable_text_hint))
        }
        // Dismissing the prompt focuses the input, opens the keyboard and restores the hint that
        // updateFirstMsgLayout blanked.
        requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).clickWithTrigger {
            requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etInput).requestFocus()
            KeyboardUtils2.showKeyboard(requireView().findViewById<EditText>(R.id.etInput))
            requireView().findViewById<EditText>(R.id.etInput).setHint(requireContext().getString(R.string.groupchat_chat_input_hint))
        }
        // Opening the box is skipped only when the network check returns false.
        requireView().findViewById<ImageView>(R.id.ivOpenBox).clickWithTrigger {
            if (groupChatViewModel?.isNetworkConnected() == false) {
                return@clickWithTrigger
            }
            businessViewModel?.openBox(requireContext())
        }
        // The dialog uses the activity's fragment manager. If the context is not a
        // FragmentActivity, nothing is shown.
        requireView().findViewById<ImageView>(R.id.ivFeatureRedPacket).clickWithTrigger {
            val activityFragmentManager = (context as? FragmentActivity)?.supportFragmentManager
            activityFragmentManager?.let {
                SendRedPacketDialog().show(it, "SendRedPacketDialog")
            }

        }
    }

    /**
     * Resizes only on change. For example, a pop from 0 to 830 resizes the frame, and a repeated
     * 830 is skipped.
     */
    private fun updateFeatureHeight(height: Int) {
        if (keyboardHeight != height) {
            keyboardHeight = height
            requireView().findViewById<FrameLayout>(R.id.flBottomFeature).setHeight(keyboardHeight)
        }
    }

    /**
     * Dismisses the first-message prompt the same way as tapping it, but without opening the
     * keyboard. Passing the page that is already open hides it and then shows it again, so it
     * stays open rather than toggling. refreshLive is set to true after every switch.
     */
    private fun switchFeaturePage(pageId: FeaturePageId) {
        if (requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etInput).requestFocus()
            requireView().findViewById<EditText>(R.id.etInput).setHint(requireContext().getString(R.string.groupchat_chat_input_hint))
        }
        if (pageId == FeaturePageId.VOICE) {
            requireView().findViewById<ImageView>(R.id.ivVoice)
                ?.setImageResource(R.mipmap.groupchat_chat_voice_select)
        } else {
            requireView().findViewById<ImageView>(R.id.ivVoice)
                ?.setImageResource(R.mipmap.groupchat_chat_voice_normal)
        }
        KeyboardUtils2.hideKeyboard(context)
        if (currentPage != FeaturePageId.NONE) {
            getPageLayout(currentPage)?.gone()
        }
        getPageLayout(pageId)?.visible()
        currentPage = pageId
        requireView().findViewById<FrameLayout>(R.id.flBottomFeature).visible()
        groupChatViewModel?.refreshLive?.value = true
    }

    /**
     * Only EMOJI and VOICE map to views. NONE yields null, which makes the callers' ?. calls
     * no-ops.
     */
    private fun getPageLayout(pageId: FeaturePageId) = when (pageId) {
        FeaturePageId.EMOJI -> requireView().findViewById<FeaturesEmojiView>(R.id.fevEmoji)
        FeaturePageId.VOICE -> requireView().findViewById<FrameLayout>(R.id.fevVoice)
        else -> null
    }

    /**
     * Returns false when no panel is open and true after closing one, so a caller can tell whether
     * the call did anything. Unlike onSoftPop, it collapses the frame.
     */
    fun closeFeaturePage(): Boolean {
        if (currentPage == FeaturePageId.NONE) {
            return false
        }
        getPageLayout(currentPage)?.gone()
        requireView().findViewById<ImageView>(R.id.ivVoice)?.setImageResource(R.mipmap.groupchat_chat_voice_normal)
        currentPage = FeaturePageId.NONE
        requireView().findViewById<FrameLayout>(R.id.flBottomFeature).gone()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inserts at start. The length argument is not used here.
     */
    override fun onTextAdd(text: String?, start: Int, length: Int) {
        etInput.editableText.insert(start, text)
    }

    override fun onTextDelete(start: Int, length: Int) {
        // Removes the range from start up to, but not including, start + length - 1.
        etInput.editableText.replace(start, length + start - 1, "")
    }

    enum class FeaturePageId(value: String) {
        NONE("none"),
        EMOJI("emoji"),
        VOICE("voice")
    }

    /**
     * Each observer is registered before its fetch call so the result reaches it, and all are tied
     * to viewLifecycleOwner. loadingLive drives the prompt only while firstSpeakLiveData holds
     * false.
     */
    private fun observeViewModels() {
        groupChatViewModel?.run {
            disableChatLive.observe(viewLifecycleOwner) {
                toggleDisableChatLayout(it)
            }
            loadingLive.observe(viewLifecycleOwner) {
                if (businessViewModel?.firstSpeakLiveData?.value == false) {
                    updateFirstMsgLayout(it)
                }
            }
            getDisableUserChatStatus()
        }
        businessViewModel?.run {
            // A value of true hides the prompt. A value of false shows it if the input is empty.
            firstSpeakLiveData.observe(viewLifecycleOwner) {
                updateFirstMsgLayout(!it)
            }
            getFirstSpeakStatus()
            customizedMenusLiveData.observe(viewLifecycleOwner) {
                // isAdded guards against a response that arrives after the fragment has been
                // detached.
                if (isAdded) addCustomizedMenus(it)
            }
            getCustomizedMenu()
        }
    }

    /**
     * Collects the ids of the existing children of functionLayout, then appends one 24dp icon per
     * menu. An empty or null list returns before anything in the layout changes.
     */
    private fun addCustomizedMenus(resp: FamilySvcAggregation.GetCustomizedMenusResp) {
        if (resp.customizedMenuList.isNullOrEmpty()){
            return
        }
        val menuIdList = mutableListOf<Int>()
        functionLayout?.children?.forEach {
            menuIdList.add(it.id)
        }
        resp.customizedMenuList?.forEach { menu ->
            val menuView = ImageView(requireContext()).apply {
                // A generated id lets the ConstraintSet below refer to each new icon.
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    SizeUtils.dp2px(24F),
                    SizeUtils.dp2px(24F)
                )
                setOnClickListener {
                    openCustomizedMenu(menu)
                }
            }
            functionLayout.addView(menuView)
            GlideImageLoader.loadRoundedImage(menu.iconURL, menuView)
            menuIdList.add(menuView.id)
        }
        // Chains all ids horizontally and centres each one vertically. Index 0 gets only a start
        // link to the parent, the last index gets only an end link to the parent, and middle ids
        // link to both neighbours. A single id gets both parent links.
        ConstraintSet().apply {
            clone(functionLayout)
            menuIdList.forEachIndexed { index, view ->
                when (index) {
                    0 -> connect(view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START) // 第一个连接到父容器的起始位置
                    menuIdList.size - 1 -> {}
                    else -> connect(view, ConstraintSet.START, menuIdList[index -1], ConstraintSet.END) // 中间连接到前一个
                }
                when (index) {
                    menuIdList.size - 1 -> connect(view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END) // 最后一个连接到父容器的结束位置
                    0 -> {}
                    else -> connect(view, ConstraintSet.END, menuIdList[index + 1], ConstraintSet.START) // 中间连接到后一个
                }
                connect(view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }.applyTo(functionLayout)
    }

    /**
     * Opens the menu's actionURL through the service. Nothing happens if the service is absent.
     */
    private fun openCustomizedMenu(menu: FamilySvcAggregation.CustomizedMenu){
        Axis.getService(IFamilyCall::class.java)?.openH5(requireActivity(), menu.actionURL)
    }

    /**
     * With true, shows the prompt only when the input is empty, blanks the hint and clears focus.
     * With false, hides the prompt and restores the hint when the input is empty.
     */
    private fun updateFirstMsgLayout(isEnable: Boolean) {
        if (isEnable) {
            if (etInput.text.toString().isNullOrEmpty()){
                requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).visible()
                etInput.hint = ""
                etInput.clearFocus()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.firstMsgLayout).gone()
            if (etInput.text.toString().isNullOrEmpty()){
                etInput.hint = requireContext().getString(R.string.groupchat_chat_input_hint)
            }
        }
    }

    private fun toggleDisableChatLayout(isDisable: Boolean) {
        if (isDisable) {
            disableChatLayout.visible()
        } else {
            disableChatLayout.gone()
        }
    }

    /**
     * Exposes the input so other code can read or edit it.
     */
    fun getInputEditText(): EditText? = etInput

    fun setMentionWatcher(mentionWatcher: MentionWatcher) {
        this.mentionWatcher = mentionWatcher
    }

}
