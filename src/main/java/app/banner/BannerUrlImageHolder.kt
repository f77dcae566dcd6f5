/*
 * Supplies banner pages whose data is an image URL. createView builds one center-cropped
 * ImageView, screen-width wide and 300 dp tall, and keeps it. updateUI then loads the URL into
 * that same view at the same pixel size, so createView must run before updateUI.
 */
package app.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.banner.Holder

/**
 * Banner ViewHolder
 */
class BannerUrlImageHolder : Holder<String> {
    /**
     * Set by createView and reused by every later updateUI call on this holder.
     */
    private var imageView: ImageView? = null

    override fun createView(context: Context?): View? {
        imageView = ImageView(context)
        val width = ScreenUtils2.getScreenWidth()
        // 300 dp is converted to pixels, so the height follows screen density; updateUI requests
        // the same height for loading.
        val height = ScreenUtils2.dipToPxFloat(300f).toInt()
        with(imageView) {
            this?.scaleType = ImageView.ScaleType.CENTER_CROP
            this?.minimumWidth = width
            this?.minimumHeight = height
            this?.layoutParams = ViewGroup.LayoutParams(width, height)
        }
        return imageView
    }

    override fun updateUI(context: Context?, position: Int, data: String?) {
        imageView.loadImageWithListener(data, ScreenUtils2.getScreenWidth(), ScreenUtils2.dipToPxFloat(300f).toInt())
    }
}
