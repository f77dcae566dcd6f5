/*
 * Reusable settings row that inflates its own layout, looks up its child views once, and then
 * exposes setters that fill text, toggle the question mark, arrow and check box, and forward click
 * and checked-state events to lambdas. Callers configure a row only through these setters after
 * construction.
 */
package com.norvino.voicegroup.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.voicegroup.R

class SettingItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * All child references are nullable and every setter uses safe calls, so if the inflated
     * layout lacks one of these ids that setter quietly does nothing.
     */
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivQuestion: ImageView? = null
    private var ivArrow: ImageView? = null
    private var checkboxView: CheckBoxView? = null
    private var tvRightContent: TextView? = null

    init {
        // Passing true attaches the inflated layout under this ConstraintLayout; initView must run
        // after this or findViewById would find nothing.
        LayoutInflater.from(context).inflate(R.layout.groupchat_item_setting, this, true)
        initView()
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        tvContent = findViewById(R.id.tvContent)
        ivQuestion = findViewById(R.id.ivQuestion)
        ivArrow = findViewById(R.id.ivArrow)
        checkboxView = findViewById(R.id.checkboxView)
        tvRightContent = findViewById(R.id.tvRightContent)
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    /**
     * Calling setContent or setRightContent also makes that text visible, and no setter hides it
     * again.
     */
    fun setContent(title: String) {
        tvContent?.visibility = View.VISIBLE
        tvContent?.text = title
    }

    fun setRightContent(content: String) {
        tvRightContent?.visibility = View.VISIBLE
        tvRightContent?.text = content
    }

    fun setQuestionVisibility(visibility: Boolean) {
        if (visibility) {
            ivQuestion?.visibility = View.VISIBLE
        } else {
            ivQuestion?.visibility = View.GONE
        }
    }

    fun setArrowVisibility(visibility: Boolean) {
        if (visibility) {
            ivArrow?.visibility = View.VISIBLE
        } else {
            ivArrow?.visibility = View.GONE
        }
    }

    fun setCheckBoxVisibility(visibility: Boolean) {
        if (visibility) {
            checkboxView?.visibility = View.VISIBLE
        } else {
            checkboxView?.visibility = View.GONE
        }
    }

    fun setCheckBoxValue(isChecked: Boolean) {
        checkboxView?.setChecked(isChecked)
    }

    fun setOnCheckedChangeListener(event: (Boolean) -> Unit) {
        // Only the checked state is forwarded; the view argument from the check box is dropped.
        checkboxView?.setOnCheckedChangeListener { view, isChecked ->
            event.invoke(isChecked)
        }
    }

    fun setOnItemClickListener(event: (View) -> Unit) {
        // Uses the row's own click listener, so the whole row is the touch target and a later call
        // replaces the earlier listener.
        setOnClickListener {
            event.invoke(it)
        }
    }

    fun setTitleColor(resourceId: Int) {
        // Resolves the color resource ID to a color value, because setTextColor expects a color,
        // not an ID.
        val color = tvTitle?.resources?.getColor(resourceId) ?: run {
            R.color.groupchat_1d1d1d
        }
        tvTitle?.setTextColor(color)
    }


}
