/*
 * Shows a post's pictures full size in a ViewPager. initData collects each picture's URL, creates
 * one PhotoView per picture, hands both lists to DynamicPicAdapter and then selects the starting
 * page.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.dynamic.R
import com.yy.imagepicker.image.preview.view.photoview.PhotoView
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicPicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var dynamicInfo: SpfAsyncdynamic.DynamicShowInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_pic, this, true)
    }

    fun initData(info: SpfAsyncdynamic.DynamicShowInfo, currentIndex: Int) {
        this.dynamicInfo = info
        val picInfos = info.dynamicInfo.picInfos
        val picList = mutableListOf<String>()
        val views = mutableListOf<PhotoView>()
        picInfos.forEach {
            picList.add(it.picUrl)
            views.add(PhotoView(context))
        }
        // views and picList are filled in the same loop, so index i in one always matches index i
        // in the other.
        val adapter = DynamicPicAdapter(views, picList)
        findViewById<ViewPager>(R.id.vp_pic).adapter = adapter
        // The adapter is set first so that the pager has pages when currentIndex is applied.
        findViewById<ViewPager>(R.id.vp_pic).currentItem = currentIndex
    }
}
