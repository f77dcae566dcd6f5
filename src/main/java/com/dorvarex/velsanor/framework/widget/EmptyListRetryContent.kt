/*
 * Shows an empty, error or loading placeholder built from an inflated layout holding an icon, a
 * title, a content line and a button. Each show call sets texts and toggles which of those
 * children are visible. showEmpty and showError also record whether an error is on screen, and the
 * remaining setters restyle the children or attach the button's click listener.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import kotlinx.android.synthetic.main.home_list_retry_view.view.*

class EmptyListRetryContent @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet?,
                                                      defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    // Set true only by showError and false only by showEmpty; the other show calls leave it alone,
    // so isErrorShown reflects whichever of those two ran last.
    private var isError = false

    init {
        // Attaching to this view lets the synthetic properties used below find the layout's
        // children, so this has to finish before any other member is called.
        LayoutInflater.from(context).inflate(R.layout.home_list_retry_view, this, true)
    }

    fun showEmpty(title: String, tipButton: String, iconRes: Int) {
        iv_empty.setImageResource(iconRes)
        tv_title.text = title
        btn_click.text = tipButton

        // tv_content is not touched here, so text shown by an earlier showEmptyWithoutBtn stays
        // visible.
        iv_empty.visibility = View.VISIBLE
        tv_title.visibility = View.VISIBLE
        btn_click.visibility = View.VISIBLE
        isError = false
    }

    fun showEmptyWithoutBtn(title: String, content: String, iconRes: Int) {
        btn_click.visibility = View.GONE

        tv_title.text = title
        tv_content.text = content
        // -1 means no icon: showEmptyWithoutBtn(title, content, -1) hides iv_empty instead of
        // setting a resource.
        if (iconRes != -1) {
            iv_empty.setImageResource(iconRes)
            iv_empty.visibility = View.VISIBLE

        } else {
            iv_empty.visibility = View.GONE
        }
        tv_title.visibility = View.VISIBLE
        // An empty content string hides the line and leaves a title-only placeholder.
        tv_content.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    fun showError(tipContent: String, tipButton: String, iconRes: Int) {
        iv_empty.setImageResource(iconRes)
        tv_title.text = tipContent
        btn_click.text = tipButton

        iv_empty.visibility = View.VISIBLE
        tv_title.visibility = View.VISIBLE
        btn_click.visibility = View.VISIBLE

        isError = true
    }

    // Only hides the icon, title and button; tv_content and isError keep their last values.
    fun showLoading() {
        iv_empty.visibility = View.GONE
        tv_title.visibility = View.GONE
        btn_click.visibility = View.GONE
    }

    fun isErrorShown(): Boolean {
        return isError
    }

    fun setIconHeight(dp: Float) {
        ViewLayoutUtil.setHeightValue(iv_empty, dp)
    }

    fun setIconMarginTop(dp: Float) {
        ViewLayoutUtil.setTopMargin(iv_empty, dp)
    }

    fun setIconWidth(dp: Float) {
        ViewLayoutUtil.setWidth(iv_empty, dp)
    }

    // The listener stays attached across show calls, but it can fire only while showEmpty or
    // showError has made the button visible.
    fun setOnRetryListener(listener: View.OnClickListener) {
        btn_click.setOnClickListener(listener)
    }

    fun setRefreshTvSize(dp: Float) {
        tv_title.textSize = dp
    }

    fun setRootViewBackgroundColor(color: Int) {
        ll_root.setBackgroundColor(color)
    }

    fun setTitleColor(color: Int) {
        tv_title.setTextColor(color)
    }

    fun setTitleWidth(dp: Float) {
        ViewLayoutUtil.setWidth(tv_title, dp)
    }
}
