/*
 * Shows one video entry of the picker grid. It loads the thumbnail through GlideUtil, shows the
 * selected state with a mask and a check box image, shows a formatted duration, and shows a
 * size-limit overlay when PickerParam rejects the item. Each child view is found lazily on first
 * use and then kept. The caller wires the cell click and the check box click separately, and each
 * callback receives this holder.
 */
package com.yy.imagepicker.image.picker.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.util.GlideUtil

class ShortVideoViewHolder(val view: View) : BaseViewHolder(view) {

    private val thumbIv: ImageView by lazy { view.findViewById(R.id.iv_thumb) as ImageView }
    private val checkIv: ImageView by lazy { view.findViewById(R.id.iv_check) as ImageView }
    private val maskVw: View by lazy { view.findViewById(R.id.vw_mask_selected) as View }
    private val sizeLimitFl: FrameLayout by lazy { view.findViewById(R.id.fl_size_limit) as FrameLayout }
    private val durationTv: TextView by lazy { view.findViewById(R.id.tv_duration) as TextView }

    /**
     * Divides by 1000 and then splits by 60 twice, padding each part to two digits. For 3725000
     * this gives 3725, then 62 and 5, then 1 and 2, so "01:02:05". Likewise 65000 gives "01:05"
     * and 5000 gives "00:05".
     */
    private fun getTime(dur: Long): String {
        val ms = dur / 1000
        val s = ms / 60
        val min = ms % 60

        val minStr = if (min > 9) min.toString() else "0$min"
        return if (s > 0) {
            val h = s / 60
            val resultS = s % 60

            val resultStr = if (resultS > 9) resultS.toString() else "0$resultS"
            if (h > 0) {
                val resultH = h % 60
                if (resultH > 9) "$resultH:$resultStr:$minStr" else "0$resultH:$resultStr:$minStr"
            } else "$resultStr:$minStr"
        } else "00:$minStr"
    }

    override fun bind(item: ImageItem, param: PickerParam) {
        GlideUtil.loadImage(thumbIv, item.path)
        // Selection is found with contains on selectedImage, so it depends on how ImageItem
        // defines equality.
        setSelectStatus(param.selectedImage.contains(item))

        durationTv.text = getTime(item.duration)

        if (!param.multiSelectAble) checkIv.visibility = View.GONE
        if (!param.checkSelectAbleStatus(item)) {
            sizeLimitFl.visibility = View.VISIBLE
        } else {
            sizeLimitFl.visibility = View.GONE
        }
    }

    override fun setSelectStatus(selected: Boolean) {
        if (selected) {
            maskVw.visibility = View.VISIBLE
            checkIv.setImageResource(R.drawable.image_ic_check_box_select)
        } else {
            maskVw.visibility = View.GONE
            checkIv.setImageResource(R.drawable.image_ic_check_box_no_select)
        }
    }

    fun setPreviewListen(listen: (BaseViewHolder) -> Unit) {
        // The callback gets the holder rather than the item.
        view.setOnClickListener { listen(this) }
    }

    fun setSelectListen(listen: (BaseViewHolder) -> Unit) {
        checkIv.setOnClickListener { listen(this) }
    }

}
