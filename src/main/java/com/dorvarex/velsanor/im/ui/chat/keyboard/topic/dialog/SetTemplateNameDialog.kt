/*
 * Shows a bottom-anchored dialog that asks for a name, prefills it with defaultName, caps it at
 * maxLength characters and passes the chosen string to callback. Callers set callback,
 * titleProvider and defaultName; the title is read once in onViewCreated. A TextWatcher keeps a
 * "(n/max)" counter current. One button returns defaultName and the other returns the typed text,
 * rejecting empty input.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SetTemplateNameDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()

        // The window is sized here rather than in onCreate because it exists only once the dialog
        // has been created: full width and 126 dp high.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dipToPx(126))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_title).text = titleProvider()

        val editText = requireView().findViewById<EditText>(R.id.et_name)

        // The length filter also applies to setText, so a defaultName longer than six characters
        // appears truncated in the field.
        editText.filters = arrayOf(object : InputFilter.LengthFilter(maxLength) {})
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This also fires for the programmatic setText below, so the counter starts at the
                // prefilled length, e.g. "(5/6)" for the five-character default.
                onInputLengthChanged(this@SetTemplateNameDialog, s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        requireView().findViewById<TextView>(R.id.tv_jump).apply {
            setClickListener {
                dismiss()
                // This passes the stored defaultName, not the field's current contents, after the
                // dialog is dismissed.
                callback?.invoke(defaultName)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_finish).apply {
            setClickListener {
                val text = requireView().findViewById<EditText>(R.id.et_name).text.toString()

                // Only a zero-length string is rejected here; whitespace-only input passes.
                if (text.isEmpty()) {
                    ToastWrapUtil.showToast("请输入内容")
                    return@setClickListener
                }

                dismiss()
                callback?.invoke(text)
            }
        }

        requireView().findViewById<EditText>(R.id.et_name).setText(defaultName)
        // Short delay before showing the keyboard for the name input
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            KeyboardUtil.showKeyboard(view?.findViewById(R.id.et_name))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_im_set_topic_name, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "SetTemplateNameDialog"

    var callback: ((content: String) -> Unit)? = null
    var defaultName: String = "我的模板1"
        set(value) {
            view?.findViewById<EditText>(R.id.et_name)?.apply {
                setText(value)
            }
            field = value
        }
    val maxLength = 6
    var titleProvider: () -> String = { "" }

    private fun updateTextSumTip(inputContentLength: Int) {
        // requireView throws without a view; this is reached only from the text watcher while the
        // view exists.
        requireView().findViewById<TextView>(R.id.tv_text_sum_tip).text = "($inputContentLength/$maxLength)"
    }

    private fun onInputLengthChanged(dialog: SetTemplateNameDialog, inputContentLength: Int) {
        dialog.updateTextSumTip(inputContentLength)
    }

}
