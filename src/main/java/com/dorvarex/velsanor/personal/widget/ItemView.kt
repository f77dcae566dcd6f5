/*
 * Inflates its item layout into itself, then offers two helpers that act on the same inner child,
 * one to set its click action and one to set its text.
 */
package com.dorvarex.velsanor.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.velsanor.personal.R

class ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.im_layout_item_view, this)
    }

    /**
     * Does nothing if the layout has no view with this id.
     */
    fun action(action: () -> Unit) {
        findViewById<View>(R.id.tv_terms_rule)?.apply {
            setOnClickListener {
                action.invoke()
            }
        }
    }

    /**
     * Null text is shown as an empty string, and nothing happens if the view is missing or is not
     * a TextView.
     */
    fun text(text: String?) {
        findViewById<View>(R.id.tv_terms_rule)?.let {
            if (it is TextView) {
                it
            } else null
        }?.apply {
            this.text = text ?: ""
        }
    }
}
