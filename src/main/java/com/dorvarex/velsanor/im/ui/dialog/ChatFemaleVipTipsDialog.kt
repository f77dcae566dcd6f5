/*
 * A bottom sheet that reads a JSON rule string from its arguments and shows one tappable panel for
 * each requirement whose flag is 1: needVip, needRealIdentify and needRealName. newInstance stores
 * the rule string, and onViewCreated parses it inside lifecycleScope and sets the visibility of
 * the three panels. A tap on a panel dismisses the sheet and then calls the matching
 * VipTipsListener callback. setListener supplies that listener, and onDestroyView clears it, so
 * taps after a view rebuild reach no one unless the listener is set again.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.lorranex.renlera.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.log3.Logger2

class ChatFemaleVipTipsDialog : BaseBottomSheetDialog() {
    private var listener: VipTipsListener? = null

    var TAG: String = "ChatFemaleVipTipsDialog"

    override fun getDialogTag(): String = TAG

    /**
     * Returns this so the call can be chained after newInstance; the listener is kept only until
     * onDestroyView.
     */
    fun setListener(listener: VipTipsListener?): ChatFemaleVipTipsDialog? {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(2131427423, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }

        // When the rule is missing or cannot be parsed, result stays null and hasFlag answers
        // false for every key, so all three panels are hidden; for example
        // {"needVip":1,"needRealName":0} shows only the VIP panel.
        lifecycleScope.launch {
            val showRule = arguments?.getString(BUNDLE_KEY_SHOW_RULE)
            var result: JSONObject? = null
            if (showRule != null) {
                // runCatching absorbs the JSONException thrown by malformed text and leaves result
                // null.
                runCatching { JSONObject(showRule) }.getOrNull()?.let { result = it }
            }
            Logger2.i(TAG, "toJSONObject $showRule ,result is null: ${result == null}")

            requireView().findViewById<FrameLayout>(R.id.fl_vip).isVisible = result hasFlag "needVip"

            requireView().findViewById<FrameLayout>(R.id.fl_face_identify).isVisible = result hasFlag "needRealIdentify"

            requireView().findViewById<FrameLayout>(R.id.fl_identification).isVisible = result hasFlag "needRealName"
        }

        // Each panel dismisses first and then notifies; the safe call skips the callback when the
        // listener is null.
        requireView().findViewById<FrameLayout>(R.id.fl_identification).setClickListener {
            dismiss()
            listener?.onClickIdentify()
        }

        requireView().findViewById<FrameLayout>(R.id.fl_face_identify).setClickListener {
            dismiss()
            listener?.onClickCaldeTor()
        }

        requireView().findViewById<FrameLayout>(R.id.fl_vip).setClickListener {
            dismiss()
            listener?.onClickVip()
        }
    }

    //判断规则中对应 key 的值是否为 1
    infix fun JSONObject?.hasFlag(key: String): Boolean = this?.let {
        // optInt returns 0 for a missing key, so only a value that converts to the integer 1
        // counts; 2 gives false.
        1 == it.optInt(key, 0)
    } ?: false

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Argument key under which newInstance stores the raw rule string that onViewCreated reads
         * back.
         */
        const val BUNDLE_KEY_SHOW_RULE = "BUNDLE_KEY_SHOW_RULE"

        fun newInstance(showRule: String): ChatFemaleVipTipsDialog {
            val args = Bundle()
            args.putString(BUNDLE_KEY_SHOW_RULE, showRule)
            val fragment = ChatFemaleVipTipsDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * A caller must implement all three callbacks; each one runs only after the matching panel
         * tap has dismissed the sheet.
         */
        abstract class VipTipsListener {
            abstract fun onClickVip()

            abstract fun onClickIdentify()

            abstract fun onClickCaldeTor()
        }
    }
}
