/*
 * A comment-entry bar that switches between the soft keyboard and an emoji panel and hands the
 * typed text to a Callback. When attached it sizes the panel from a stored keyboard height and
 * installs its listeners. On detach it drops the keyboard listener, the callback and any pending
 * hide task. Showing the panel sets the window to adjust-nothing and hides the keyboard, while
 * hiding it restores adjust-resize. replyComment stores a target comment that is sent with the
 * text until clearData resets it.
 */
package com.dorvarex.velsanor.dynamic.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import comment.model.CommentItemTypes.BaseComment
import com.dorvarex.velsanor.commonresource.widget.emoji.FunViewEmoticons
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import kotlinx.android.synthetic.main.dynamic_comment_input_view.view.*
import dynamic.ToastHelper
import tv.athena.util.common.KeyboardUtils
import com.dorvarex.velsanor.framework.widget.setClickListener

/**
 * 评论输入框
 */
class CommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Comment being replied to, or null for a top-level comment; passed unchanged to sendComment
     * and reset by clearData.
     */
    private var comment: BaseComment? = null
    var mCallback: Callback? = null
    /**
     * Records only the last show or hide request made through this view; the soft-input listener
     * never updates it.
     */
    var softInputShowing: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_comment_input_view, this)
    }

    fun initView() {
        // The context must be an Activity or this cast throws. The first positive height sizes the
        // panel to match the keyboard and is saved for later sessions, then the listener removes
        // itself.
        KeyboardUtils.registerSoftInputChangedListener(context as Activity) { height: Int ->
            Logger2.info(TAG, "initView() softInput height: $height")
            if (height > 0) {
                setEmotionPanelHeight(height)
                KeyboardUtil.saveSoftInputHeight(AppContext.context, height)
                KeyboardUtils.unregisterSoftInputChangedListener(context as Activity)
            }
        }
        // Applies the saved height at once, so the panel has a size before the keyboard is
        // measured in this instance.
        setEmotionPanelHeight(KeyboardUtil.getSoftInputHeight(AppContext.context))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips keyboard and listener setup in the layout preview, where no real Activity exists.
        if (isInEditMode) {
            return
        }
        initView()
        initListener()
    }

    override fun onDetachedFromWindow() {
        KeyboardUtils.unregisterSoftInputChangedListener(context as Activity)
        mCallback = null
        // Stops a pending delayed hide from running after detach.
        fv_emotions?.removeCallbacks(mHideEmotionPanelTask)
        super.onDetachedFromWindow()
    }

    /**
     * Posted with a 500 ms delay when switching from the panel to the keyboard, so the panel is
     * hidden only after the keyboard has been asked to open. showEmotionPanel and
     * onDetachedFromWindow remove it.
     */
    private val mHideEmotionPanelTask = Runnable { hideEmotionPanel() }

    /**
     * 初始化监听
     */
    fun initListener() {
        iv_emoji?.setClickListener {
            // When the panel is open, open the keyboard and hide the panel half a second later;
            // otherwise show the panel, which hides the keyboard itself.
            if (fv_emotions.isVisible()) {
                showSoftInput()
                fv_emotions.postDelayed(mHideEmotionPanelTask, 500)
            } else {
                showEmotionPanel()
            }
        }

        tv_send?.setNoDoubleClickListener {
            // The text is trimmed, so input of only spaces becomes empty and shows the
            // empty-content toast instead of sending.
            val commentText = et_chat.text.toString().trim()
            if (commentText.isEmpty()) {
                ToastUtil.showToastResId(R.string.dynamic_comment_content_null)
                return@setNoDoubleClickListener
            }
            mCallback?.sendComment(commentText, comment)
        }

        // On touch release the field opens the keyboard and, if the panel is up, schedules its
        // delayed hide. Returning false lets the EditText still handle the touch for focus and
        // cursor placement.
        et_chat?.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
                showSoftInput()
                if (isEmotionShowing()) {
                    fv_emotions?.postDelayed(mHideEmotionPanelTask, 500)
                }
            }
            false
        }

        fv_emotions.setCallback(object : FunViewEmoticons.IEmoticonsCallback {
            override fun onDelete() {
                // Simulates one Delete key press on the field, as a keyboard would send.
                val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                et_chat?.onKeyDown(KeyEvent.KEYCODE_DEL, event)
            }

            override fun onSelect(emoji: String) {
                val currText = et_chat?.text.toString()
                // Inserts at the cursor end, or at 0 if the field is null. For example, "abc" with
                // the cursor at 1 and an insert of "xy" gives "axybc".
                val selectionIndex = et_chat?.selectionEnd ?: 0
                val textStart = currText.substring(0, selectionIndex)
                val textEnd = currText.substring(selectionIndex)
                "selectionIndex = $selectionIndex,textStart = $textStart,textEnd = $textEnd"
                // Rejects the insert entirely if the result would exceed 2000 characters, counted
                // as String length in UTF-16 units.
                if (textStart.length + emoji.length + textEnd.length > 2000) {
                    return
                }
                et_chat?.setText(textStart + emoji + textEnd)
                // setText replaces the whole content. The cursor moves just past the insert only
                // when that position is at most 140; in the example above it moves to 3.
                if (textStart.length + emoji.length <= 140) {
                    et_chat?.setSelection(textStart.length + emoji.length)
                }
            }
        })
    }

    /**
     * 显示软键盘
     */
    fun showSoftInput() {
        // The flag is set before the request; KeyboardUtils decides whether the keyboard actually
        // appears.
        softInputShowing = true
        KeyboardUtils.showSoftInput(et_chat)
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() {
        softInputShowing = false
        KeyboardUtils.hideSoftInput(et_chat)
    }

    /**
     * 清空数据
     */
    fun clearData() {
        // Drops the reply target, clears text and focus, and closes both the keyboard and the
        // panel.
        this.comment = null
        et_chat?.setText("")
        et_chat?.hint = AppContext.getString(R.string.dynamic_detail_input_hint)
        et_chat?.clearFocus()
        hideSoftInput()
        hideEmotionPanel()
    }

    /**
     * 设置表情面板的高度
     * @param panelHeight 高度
     */
    fun setEmotionPanelHeight(panelHeight: Int) {
        ViewLayoutUtil.setHeightValue(fv_emotions, panelHeight.toFloat())
    }

    /**
     * 显示表情面板
     */
    fun showEmotionPanel() {
        // A pending delayed hide from an earlier keyboard switch would otherwise close the panel
        // just opened.
        fv_emotions?.removeCallbacks(mHideEmotionPanelTask)

        // adjustNothing
        val attrs = (context as Activity).window.attributes
        // With adjust-nothing the window does not resize when the keyboard closes. The attributes
        // are reassigned only when the mode actually changes.
        if (attrs.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            (context as Activity).window.attributes = attrs
        }

        fv_emotions.setVisible()
        hideSoftInput()
    }

    /**
     * 判断表情面板是否是显示状态
     * @return true 是显示，false 隐藏
     */
    fun isEmotionShowing(): Boolean {
        return fv_emotions.isVisible()
    }

    /** 隐藏表情面板 */
    fun hideEmotionPanel() {
        // Does nothing when the panel is already gone, so repeated calls leave the soft-input mode
        // untouched.
        if (fv_emotions.isVisible()) {
            fv_emotions.setGone()
            // adjustResize
            val attrs = (context as Activity).window.attributes
            if (attrs.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                (context as Activity).window.attributes = attrs
            }
        }
    }

    /**
     * The hint is formatted with the target's nickname as its argument.
     */
    fun replyComment(baseComment: BaseComment) {
        this.comment = baseComment
        showSoftInput()
        et_chat?.hint = String.format(AppContext.getString(R.string.dynamic_detail_input_reply_other), baseComment.nickname)
    }

    /**
     * Returns Unit. The event is reported only when the trimmed text is non-empty.
     */
    fun cancelInputView() = et_chat.text.toString().trim().let {
        if (it.isNotEmpty()) {
            ToastHelper.reportOptionalEvent(0)
        }
    }

    companion object {
        private const val TAG = "CommentInputView"

        /**
         * Receives the trimmed non-empty text and the reply target, or null for a top-level
         * comment. mCallback is cleared on detach, so the host must set it again after
         * reattaching.
         */
        interface Callback {
            fun sendComment(text: String, bComment: BaseComment?)
        }
    }
}
