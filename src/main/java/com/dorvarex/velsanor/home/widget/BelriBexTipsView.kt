/*
 * Shows a tips entry whose CircleGroupView gets the given strings. The whole view hides when there
 * is no data; otherwise it shows and pulls the arrow and group views in by end margins derived
 * from screen width. The margin helper applies at once when a view already has a width, and
 * otherwise waits for the first global layout pass.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.widget.CircleGroupView
import com.lorranex.renlera.R
import tv.athena.util.common.ScreenUtils2

/**
 * 最近来访者 tips 入口
 */
class BelriBexTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tips_recent_visitor, this)
        // Hidden until updateData gets a non-empty list. The empty click listener makes the view
        // clickable, so it consumes its own taps.
        visibility = GONE
        setOnClickListener {  }
    }

    /**
     * 更新数据
     */
    fun updateData(data: List<String>?) {
        findViewById<CircleGroupView>(R.id.cgv_recent_visitors).updateData(data)
        // Null data hides the view and returns early. Sizes above 3 match no branch, so visibility
        // and margins stay as an earlier call set them.
        when(data?.size ?: run {
            visibility = GONE
            return
        }) {
            0 -> visibility = GONE
            1 -> {
                visibility = VISIBLE
                // view position update
                val offset = ScreenUtils2.getScreenWidth().div(8)
                // offset is an eighth of screen width, e.g. 135 on a 1080 px screen. Only the
                // three-item case gives the group a ratio of 3 instead of 2.
                findViewById<ImageView>(R.id.iv_recent_visitor_arrow).applyMarginEnd(offset, 2f)
                findViewById<CircleGroupView>(R.id.cgv_recent_visitors).applyMarginEnd(offset, 2f)
            }
            2 -> {
                visibility = VISIBLE
                // view position update
                val offset = ScreenUtils2.getScreenWidth().div(8)
                findViewById<ImageView>(R.id.iv_recent_visitor_arrow).applyMarginEnd(offset, 2f)
                findViewById<CircleGroupView>(R.id.cgv_recent_visitors).applyMarginEnd(offset, 2f)
            }
            3 -> {
                visibility = VISIBLE
                // view position update
                val offset = ScreenUtils2.getScreenWidth().div(8)
                findViewById<ImageView>(R.id.iv_recent_visitor_arrow).applyMarginEnd(offset, 2f)
                findViewById<CircleGroupView>(R.id.cgv_recent_visitors).applyMarginEnd(offset, 3f)
            }
        }
    }

    /**
     * 根据屏幕宽（degree值）修改 marginEnd 间距
     */
    private fun View.applyMarginEnd(degree: Int, ratio: Float) {
        // Width stays 0 until the first layout, and the margin cannot be computed before then.
        if(width != 0) {
            this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // marginEnd = degree - width/ratio, e.g. 135 - 90/2 = 90, and it goes negative
                // when width/ratio exceeds degree. The cast throws unless the parent supplies
                // MarginLayoutParams.
                marginEnd = degree - (this@applyMarginEnd.width / ratio).toInt()
            }
        } else {
            // if view not ready call listener to receive view width
            val receiver = this
                viewTreeObserver.addOnGlobalLayoutListener( object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the margin is applied only once, not on every later
                        // layout pass.
                        receiver.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        this@applyMarginEnd.layoutParams = (this@applyMarginEnd.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginEnd = degree - (this@applyMarginEnd.width / ratio).toInt()
                        }
                    }

                })
        }
    }
}
