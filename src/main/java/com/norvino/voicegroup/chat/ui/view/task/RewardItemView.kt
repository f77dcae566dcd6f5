/*
 * Shows one reward as a rounded icon loaded from a URL, with a title beside it. The layout is
 * inflated into this ConstraintLayout when it is created, and callers then call setData for each
 * reward.
 */
package com.norvino.voicegroup.chat.ui.view.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader

class RewardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val tvTitle: TextView

    /**
     * The layout is inflated and attached to this view first, so findViewById can find both
     * children and the fields are set before setData runs.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_item_task_reward, this, true)
        imageView = findViewById(R.id.imageView)
        tvTitle = findViewById(R.id.tvTitle)
    }

    fun setData(iconUrl: String, name: String) {
        GlideImageLoader.loadRoundedImage(iconUrl, imageView)
        tvTitle.setText(name)
    }
}
