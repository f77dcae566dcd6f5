/*
 * Circular avatar item that inflates item_view_circle and sizes its children once, after its first
 * global layout, in proportion to a 30dp baseline width. updateView then switches between a clear
 * avatar, a blurred avatar, and a gray overlay that shows a count. setItemParams only takes effect
 * if it is called before that first layout pass, because the sizing never runs again.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.lorranex.renlera.R
import com.dorvarex.velsanor.framework.util.DensityUtils

class CircleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr),ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Makes child sizing run once per instance; later layouts, size changes and re-attaching to a
     * window do not resize the children again.
     */
    private var hasUpdateChild = false


    /**
     * Any negative value means the border width is derived from the view width instead of taken as
     * given.
     */
    private var borderWidth: Int = -1
    private var borderColor: Int = 0
    init {
        LayoutInflater.from(context).inflate(R.layout.item_view_circle, this)
    }

    /**
     * Both values are read only in updateChildLayout, so calls made after the first global layout
     * change nothing on screen.
     */
    fun setItemParams(borderWidth: Int, borderColor: Int) {
        this.borderWidth = borderWidth
        this.borderColor = borderColor
    }
    /**
     * The listener is added on each attach and removed on each detach, so no callback arrives
     * while the view is detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        if (!hasUpdateChild){
            updateChildLayout(this.measuredWidth)
            hasUpdateChild = true
        }
    }

    private fun updateChildLayout(width: Int){
        // Scale factor relative to a 30dp item: at a width of 60dp, w is 2, giving a 3dp default
        // border, a 12 by 16dp left icon and a 20sp count text.
        val w =  width.toFloat() / DensityUtils.dpToPx(30f)
        val civAvatar = findViewById<CircleImageView>(R.id.civ_avatar)
        civAvatar.borderWidth = if (borderWidth < 0) (DensityUtils.dpToPx(1.5f) * w).toInt() else borderWidth
        civAvatar.borderColor = borderColor
        val viewBlur = findViewById<View>(R.id.view_blur)
        val blurLayoutParams = viewBlur.layoutParams
        // Blur and gray overlays fill the circle inside the border on both sides: for a 60dp width
        // with a 3dp border, each becomes 54dp square.
        blurLayoutParams.width = width - civAvatar.borderWidth * 2
        blurLayoutParams.height = width - civAvatar.borderWidth * 2
        viewBlur.layoutParams = blurLayoutParams


        val viewGray = findViewById<View>(R.id.view_gray)
        val grayLayoutParams = viewGray.layoutParams
        grayLayoutParams.width = width - civAvatar.borderWidth * 2
        grayLayoutParams.height = width - civAvatar.borderWidth * 2
        viewGray.layoutParams = grayLayoutParams

        val ivLeft = findViewById<ImageView>(R.id.iv_left)
        val leftLayoutParams = ivLeft.layoutParams
        leftLayoutParams.width = (DensityUtils.dpToPx(6f) * w).toInt()
        leftLayoutParams.height = (DensityUtils.dpToPx(8f) * w).toInt()
        ivLeft.layoutParams = leftLayoutParams

        // The textSize property setter takes sp units, so the count is 10sp at the 30dp baseline
        // width.
        findViewById<TextView>(R.id.tv_num).textSize = 10 * w
    }

    /**
     * A null icon is passed to the loaders as an empty string, and num is shown only for
     * TYPE_MORE.
     */
    fun updateView(type: ViewType, icon: String?,num: Int){

        when(type) {
            ViewType.TYPE_NORMAL_CLEAR -> {
                GlideUtils.loadImage(findViewById(R.id.civ_avatar), icon ?: "", R.drawable.default_avatar)
                findViewById<View>(R.id.view_blur).visibility = View.GONE
                findViewById<View>(R.id.view_gray).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_more_info).visibility = View.GONE
            }
            ViewType.TYPE_NORMAL_BLUR -> {
                GlideUtils.loadBlurImage(findViewById(R.id.civ_avatar), icon ?: "", R.drawable.default_avatar, 9, 3)
                findViewById<View>(R.id.view_blur).visibility = View.VISIBLE
                findViewById<View>(R.id.view_gray).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_more_info).visibility = View.GONE
            }
            ViewType.TYPE_MORE -> {
                GlideUtils.loadImage(findViewById(R.id.civ_avatar), icon ?: "", R.drawable.default_avatar)
                findViewById<View>(R.id.view_blur).visibility = View.GONE
                findViewById<View>(R.id.view_gray).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_more_info).visibility = View.VISIBLE
                // The count text is written only here; the other types hide ll_more_info, so the
                // text they leave behind stays unseen.
                findViewById<TextView>(R.id.tv_num).text = num.toString()
            }
        }
    }

    enum class ViewType{
        TYPE_NORMAL_CLEAR,
        TYPE_NORMAL_BLUR,
        TYPE_MORE
    }
}
