/*
 * Wraps an inflated search EditText and its clear icon into one widget that reports text to its
 * callers. Each text change toggles the clear icon and forwards the text to the optional
 * onTextChanged callback. Clearing goes through setText, so it reaches that callback too.
 * Search-key presses are routed separately to the block given to addOnEditorActionListener.
 */
package com.norvino.voicegroup.chat.memberselect.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.voicegroup.R
import tv.athena.util.common.KeyboardUtils

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val etSearch: EditText
    private val ivDelete: ImageView

    /**
     * Null until setOnTextChanged is called; edits made before then only update the clear icon.
     */
    private var onTextChanged: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_layout_search_view, this, true)
        etSearch = findViewById(R.id.etSearch)
        ivDelete = findViewById(R.id.ivDelete)

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The icon shows only while there is text: typing "a" shows it, and deleting that
                // "a" hides it again.
                if (s.isNullOrEmpty()) {
                    ivDelete.visibility = View.GONE
                } else {
                    ivDelete.visibility = View.VISIBLE
                }
                // Runs for programmatic changes as well, so setSearchText and clearText both
                // notify; a null Editable is passed on as an empty string.
                onTextChanged?.invoke(s?.toString() ?: "")
            }
        })

        ivDelete.setOnClickListener {
            clearText(it)
        }
    }

    /**
     * With single false only the hint changes, and the IME options and input type from the layout
     * stay in force.
     */
    fun setSearchEdit(hint: Int, single: Boolean) {
        etSearch.setHint(hint)
        if (single) {
            etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
            etSearch.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun clearText(view: View) {
        // Setting null empties the field, which runs afterTextChanged, hides the icon and sends ""
        // to onTextChanged.
        etSearch.setText(null)
    }

    private fun onEditorAction(
        block: (value: String) -> Unit,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the search action calls block, with surrounding spaces trimmed, so "  bob " becomes
        // "bob"; other actions are ignored.
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> block.invoke(etSearch.text.toString().trim())
            else -> {
            }
        }
        // Returning false leaves the action unconsumed, so the EditText's default handling still
        // runs after block.
        return false
    }

    fun addOnEditorActionListener(block: (value: String) -> Unit) {
        // Each call replaces the previous listener, so only the latest block receives searches.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                block,
                v,
                actionId,
                event
            )
        }
    }

    fun autoShowKeyBoard() {
        KeyboardUtils.showSoftInput(etSearch)
    }

    fun setOnTextChanged(changed: (value: String) -> Unit) {
        onTextChanged = changed
    }

    fun setSearchText(text: CharSequence) {
        etSearch.setText(text)
    }

}
