/*
 * Pages through a fixed list of PhotoViews, loading the URL at the same position into each view as
 * the pager attaches it.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.yy.imagepicker.image.preview.view.photoview.PhotoView

/**
 * viewList and url are read by the same position, so url must be at least as long as viewList or
 * instantiateItem throws.
 */
class DynamicPicAdapter(private val viewList: List<PhotoView>, private val url:List<String>): PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = viewList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = viewList[position]
        // The view is reused, so its image is loaded again, sized to the screen, each time the
        // page is attached.
        loadImage(imageView, url[position])
        imageView.enable()
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(viewList[position])
    }

    private fun loadImage(imageView: PhotoView, url: String) {
        GlideUtilsKt.loadImageWithListener(imageView, url, ScreenUtils2.getScreenWidth(),ScreenUtils2.getScreenHeight() , -1)
    }
}
