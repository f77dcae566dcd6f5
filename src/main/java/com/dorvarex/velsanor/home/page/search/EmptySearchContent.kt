/*
 * A LinearLayout that inflates the empty-search layout into itself when it is built; showEmpty
 * then shows or hides its text and image together.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.home.R

class EmptySearchContent @JvmOverloads constructor(context: Context) : LinearLayout(context, null, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.home_search_empty_content, this, true)
    }

    /**
     * Looks both views up on each call, and false uses GONE so they take no space.
     */
    fun showEmpty(show: Boolean) {
        findViewById<TextView>(R.id.tv_empty_text).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.tv_empty_iv).visibility = if (show) View.VISIBLE else View.GONE
    }
}
