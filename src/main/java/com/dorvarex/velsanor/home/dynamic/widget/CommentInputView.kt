/*
 * A comment input bar that switches between the soft keyboard and an emoji panel under one text
 * field, and passes the trimmed text and an optional reply target to a callback. When attached, it
 * sizes the emoji panel from a stored keyboard height and listens once for the real height, which
 * it saves for later. Showing the panel sets the host window to adjust-nothing, and hiding it
 * restores adjust-resize. Going back to the keyboard posts a shared Runnable that hides the panel
 * 500 ms later; reopening the panel or detaching the view cancels it. The context is cast straight
 * to Activity, so the view must live in one.
 */
package com.dorvarex.velsanor.home.dynamic.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.commonresource.widget.emoji.FunViewEmoticons
import com.dorvarex.velsanor.framework.util.KeyboardHeightStore
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.hide
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setHeight
import com.dorvarex.velsanor.framework.util.show
import com.dorvarex.velsanor.framework.widget.click
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment
import com.dorvarex.velsanor.home.dynamic.stat.DynamicStatReporter
import com.lorranex.renlera.R
import app.log3.Logger2
import tv.athena.util.common.KeyboardUtils
import tv.athena.util.ext.onClick

class CommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Within this class, only showSoftInput and hideSoftInput set this flag. It records the last
     * request, not whether the keyboard is really up, so closing the keyboard by other means
     * leaves it true.
     */
    var softInputShowing = false

    companion object {
        private const val TAG = "CommentInputView"

        interface Callback {
            fun sendComment(content: String, comment: Comment.BaseComment?)
        }
    }

    var mCallback: Callback? = null

    /**
     * Kept as one instance so that removeCallbacks can cancel a delayed hide posted from the emoji
     * button or from a touch on the text field.
     */
    private val mHideEmotionPanelTask = Runnable {
        hideEmotionPanel()
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_comment_input_view, this)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout preview skips listener setup, because that setup casts the context to Activity.
        if (isInEditMode) return
        initKeyboardListener()
        initListeners()
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.iv_emoji)?.also {
            it.onClick {
                // If the panel is open, the keyboard is shown first and the panel is hidden 500 ms
                // later, so its space is not freed before the keyboard can take it.
                if (findViewById<FunViewEmoticons>(R.id.fv_emotions).isVisible()) {
                    showSoftInput()
                    findViewById<FunViewEmoticons>(R.id.fv_emotions).postDelayed(mHideEmotionPanelTask, 500)
                } else {
                    showEmotionPanel()
                }
            }
        }
        findViewById<FunViewEmoticons>(R.id.fv_emotions).setCallback(object : FunViewEmoticons.IEmoticonsCallback {
            override fun onSelect(emoji: String) {
                val text = findViewById<EditText>(R.id.et_chat)?.text.toString()
                // Inserts the emoji at the caret. Example: with text "abc", the caret at 1 and
                // emoji "X", the result is "aXbc" with the caret at 2.
                val selectionIndex = findViewById<EditText>(R.id.et_chat)?.selectionEnd ?: 0

                val textStart = text.substring(0, selectionIndex)
                val textEnd = text.substring(selectionIndex)
                Log.d(TAG, "selectionIndex = $selectionIndex,textStart = $textStart,textEnd = $textEnd")

                // Ignore the emoji if the text would exceed 2000 characters
                if (textStart.length + emoji.length + textEnd.length > 2000) return
                findViewById<EditText>(R.id.et_chat)?.setText(textStart + emoji + textEnd)
                // Puts the caret right after the inserted emoji, not at the start where setText
                // leaves it.
                findViewById<EditText>(R.id.et_chat)?.setSelection(textStart.length + emoji.length)
            }

            override fun onDelete() {
                // Sends a simulated backspace key down, so the EditText deletes at the caret as a
                // hardware key would.
                val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                findViewById<EditText>(R.id.et_chat)?.onKeyDown(KeyEvent.KEYCODE_DEL, event)
            }
        })

        findViewById<TextView>(R.id.tv_send)?.let { sendView ->
            click(sendView) {
                // Text is trimmed, so input made only of spaces is refused with a toast, just like
                // empty input.
                val content = findViewById<EditText>(R.id.et_chat).text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtil.show(R.string.bdt_comment_empty)
                    return@click
                }
                // comment is null for a top-level comment and holds the target after replyComment.
                // Sending does not clear the field; clearData does that.
                mCallback?.sendComment(content, comment)
            }
        }
        findViewById<EditText>(R.id.et_chat)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    v.performClick()
                    showSoftInput()
                    if (isEmotionShowing()) {
                        findViewById<FunViewEmoticons>(R.id.fv_emotions)?.postDelayed(mHideEmotionPanelTask, 500)
                    }

                }
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the caret.
                return false
            }
        })
    }

    private fun showEmotionPanel() {
        findViewById<FunViewEmoticons>(R.id.fv_emotions)?.removeCallbacks(mHideEmotionPanelTask)
        val window = (context as Activity).window
        var lp = window.attributes
        // The window attributes are written back only when the mode really changes.
        if (lp.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            (context as Activity).window.attributes = lp
        }
        findViewById<FunViewEmoticons>(R.id.fv_emotions).show()
        // The panel is shown and adjust-nothing is set before the keyboard hides, so the window is
        // not resized in between.
        hideSoftInput()
    }

    fun hideEmotionPanel() {
        if (findViewById<FunViewEmoticons>(R.id.fv_emotions).isVisible()) {
            findViewById<FunViewEmoticons>(R.id.fv_emotions).hide()
            val window = (context as Activity).window
            var lp = window.attributes
            // Restores adjust-resize only when the panel was visible, so the layout can resize for
            // the keyboard again.
            if (lp.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                (context as Activity).window.attributes = lp
            }
        }
    }

    private fun initKeyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(context as Activity, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                Logger2.info(TAG, "initView() softInput height: $height")
                // Reports with height 0 are ignored. The first positive height sizes the panel, is
                // saved, and removes the listener, so it fires only once per attach.
                if (height > 0) {
                    setEmotionPanelHeight(height)
                    KeyboardHeightStore.saveHeight(ResourceUtil.context(), height)
                    KeyboardUtils.unregisterSoftInputChangedListener(context as Activity)
                }
            }
        })

        // Until the keyboard first appears, the panel uses the saved height from an earlier
        // session.
        setEmotionPanelHeight(KeyboardHeightStore.getHeight(ResourceUtil.context()))

    }

    private var comment: Comment.BaseComment? = null
    /**
     * Makes the next send a reply to baseComment, opens the keyboard and puts the author's
     * nickname in the hint.
     */
    fun replyComment(baseComment: Comment.BaseComment) {
        this.comment = baseComment
        showSoftInput()
        findViewById<EditText>(R.id.et_chat)?.hint = String.format(ResourceUtil.getString(R.string.bdt_reply_comment_text_hint), baseComment.nickName)
    }

    /**
     * Returns to top-level comment mode: the reply target, text and hint are reset, and the
     * keyboard and panel are both closed.
     */
    fun clearData() {
        comment = null
        findViewById<EditText>(R.id.et_chat)?.setText("")
        findViewById<EditText>(R.id.et_chat)?.hint = ResourceUtil.getString(R.string.bdt_comment_text_hint)
        findViewById<EditText>(R.id.et_chat)?.clearFocus()
        hideSoftInput()
        hideEmotionPanel()
    }

    fun hideSoftInput() {
        softInputShowing = false
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_chat))
    }

    fun showSoftInput() {
        softInputShowing = true
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_chat))
    }


    fun isEmotionShowing(): Boolean = findViewById<FunViewEmoticons>(R.id.fv_emotions).isVisible()

    private fun setEmotionPanelHeight(height: Int) {
        findViewById<FunViewEmoticons>(R.id.fv_emotions).setHeight(height.toFloat())
    }

    override fun onDetachedFromWindow() {
        // Unregisters here as well, because the listener stays registered if no keyboard height
        // was ever reported.
        KeyboardUtils.unregisterSoftInputChangedListener((context as Activity))
        mCallback = null
        findViewById<FunViewEmoticons>(R.id.fv_emotions)?.removeCallbacks(mHideEmotionPanelTask)
        super.onDetachedFromWindow()
    }

    fun cancelInputView() {
        val content = findViewById<EditText>(R.id.et_chat).text.toString()
        // Reports stat event 0 only when a draft that is not blank is dropped. The text itself is
        // left in place.
        if (content.trim().isNotEmpty()) {
            DynamicStatReporter.report(0)
        }
    }
}
