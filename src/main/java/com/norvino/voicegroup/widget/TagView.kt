/*
 * A horizontal row of small badges: an optional text chip for the user's role, then one image per
 * medal. setTagInfo rebuilds the row from scratch on each call. onMeasure measures the row against
 * the width from DisplayUtil.getRealWidth instead of the width the parent offers.
 */
package com.norvino.voicegroup.widget

import app.family.user.Medal
import com.dorvarex.velsanor.framework.util.DisplayUtil
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.ScreenUtil2

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    data class Role(val id: Int, val name: String)

    /**
     * Keeps the parent's measure mode but replaces the size with DisplayUtil.getRealWidth, so with
     * AT_MOST the row may grow to that width even inside a narrower parent.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specModeW = MeasureSpec.getMode(widthMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                DisplayUtil.getRealWidth(),
                specModeW
            ), heightMeasureSpec
        )
    }

    fun setTagInfo(role: Role, medals: ArrayList<Medal>) {
        // Clears earlier badges so repeated calls do not add duplicates.
        removeAllViews()
        var textView: TextView? = null
        // Only owner, sub-owner and elder get a chip, each with its own background, and other role
        // ids get none. The checks run in that order, so if two role ids were equal the first
        // match would win.
        if (role.id == RoleManager.ownerRoleId) {
            textView = TextView(context)
            textView.text = role.name
            textView.setBackgroundResource(R.drawable.groupchat_shape_item_tag_255)
        } else if (role.id == RoleManager.subOwnerRoleId) {
            textView = TextView(context)
            textView.text = role.name
            textView.setBackgroundResource(R.drawable.groupchat_shape_item_tag_200)
        } else if (role.id == RoleManager.elderRoleId) {
            textView = TextView(context)
            textView.text = role.name
            textView.setBackgroundResource(R.drawable.groupchat_shape_item_tag_150)
        }

        // Chips are 14 dp tall with 4 dp padding on each side, 8 dp white centred text and a 3 dp
        // end margin.
        textView?.let {
            it.setPadding(ScreenUtil2.dpToPx(4f), 0, ScreenUtil2.dpToPx(4f), 0)
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            it.setTextColor(resources.getColor(R.color.groupchat_ffffff))
            it.gravity = Gravity.CENTER
            val layoutParams: LayoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ScreenUtil2.dpToPx(14f)
            )
            layoutParams.marginEnd = ScreenUtil2.dpToPx(3f)
            addView(it, layoutParams)
        }

        // Medals are added in list order after the chip, each 14 dp tall with a 3 dp gap, and an
        // empty list adds nothing.
        for (item in medals) {
            val iv = ImageView(context)

            val layoutParams: LayoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ScreenUtil2.dpToPx(14f)
            )
            layoutParams.marginEnd = ScreenUtil2.dpToPx(3f)
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            addView(iv, layoutParams)
            // Loaded after addView, so the image fills a view that is already in the row.
            GlideImageLoader.loadRoundedImage(item.value, iv)
        }
    }
}
