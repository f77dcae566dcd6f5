/*
 * Shows a list of plain-text tips in a RecyclerView, one TextView per string, built in code
 * instead of inflated from a layout. Strings are appended to the public list through setData,
 * counted by getItemCount and read by position in onBindViewHolder.
 */
package com.dorvarex.velsanor.im.ui.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.DisplayUtil

/**
 * @Description 反诈提示（纯文本）
 */
class AntiFraudTipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val list = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context)
        textView.setTextColor(Color.parseColor("#677998"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        val layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts 5dp to pixels so each tip sits slightly below the previous one.
        layoutParams.topMargin = DisplayUtil.dipToPxFloat(5f)
        textView.layoutParams = layoutParams
        return TipViewHolder(textView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts make binding a no-op for any holder that is not a TipViewHolder.
        val mTextView = (holder as? TipViewHolder)?.itemView as? TextView
        mTextView?.text = list[position]
    }

    fun setData(d: ArrayList<String>) {
        // Appends rather than replaces, so passing the same strings twice shows them twice.
        list.addAll(d)
    }


    class TipViewHolder(view: View) : RecyclerView.ViewHolder(view)


}
