/*
 * Displays a list of image strings as pager pages, each a three-column grid of at most six images.
 * updateData splits the list into chunks, builds one RecyclerView with its own PhotoGalleryAdapter
 * per chunk, and hands them to the pager and its indicator. Page count and first-page size decide
 * the pager height and whether the indicator shows. Taps report a page-local position to
 * onClickPhotoListener, which is read at click time.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ListUtils
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import kotlinx.android.synthetic.main.vw_gallery.view.*
import kotlin.jvm.JvmOverloads

class PhotoGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "PhotoGalleryView"

    companion object {
        /**
         * Pager height in dp, converted with dp2px when applied; a one-row page uses half of it.
         */
        const val VIEWPAGER_HEIGHT = 245
        /**
         * Grid column count; each page holds SPAN_COUNT * 2 = 6 items.
         */
        const val SPAN_COUNT = 3
    }

    /**
     * May be set after updateData; when null, photo taps do nothing.
     */
    var onClickPhotoListener : OnClickPhotoListener?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.vw_gallery, this)
        // The galleryName attribute sets the title text, and the array is recycled once read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PhotoGalleryView, defStyleAttr, 0)
        (this.findViewById(R.id.tv_garrery_name) as TextView).text = array.getString(R.styleable.PhotoGalleryView_galleryName)
        array.recycle()

    }


    /**
     * Replaces the whole pager on each call. For example, 8 items give pages of 6 and 2, so two
     * pages show with the indicator visible at the full 245 dp.
     */
    fun updateData(data: MutableList<String>){
        val views = mutableListOf<View>()
        // two rows per page
        val dataPage = ListUtils.splitList(data, SPAN_COUNT * 2)
        dataPage.forEach{
            // Each page gets its own RecyclerView and adapter, holding only that chunk.
            val rv = RecyclerView(context)
            val adapter = PhotoGalleryAdapter(context);
            rv.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            rv.adapter = adapter
            adapter.data = it
            views.add(rv)
        }

        vp_photo?.adapter = ViewPagerRecyclerViewAdapter(views)
        // Binds the indicator after the new adapter is installed, so it sees the current pages.
        toolbarIndicator?.setViewPager(vp_photo)

        if(views.size <= 1) {
            toolbarIndicator.visibility = View.GONE
            // A single page of one row shrinks to 122 dp (245 / 2 with integer division). With 4
            // to 6 photos, the full 245 dp height is used.
            if(dataPage[0].size <= SPAN_COUNT){
                ViewSizeUtil.setViewHeight(vp_photo, DensityUtils.dp2px(VIEWPAGER_HEIGHT / 2).toFloat())
            }else{
                ViewSizeUtil.setViewHeight(vp_photo, DensityUtils.dp2px(VIEWPAGER_HEIGHT).toFloat())
            }
        }else{
            toolbarIndicator.visibility = View.VISIBLE
            ViewSizeUtil.setViewHeight(vp_photo, DensityUtils.dp2px(VIEWPAGER_HEIGHT).toFloat())
        }
    }


    /**
     * Inner class so its holders can reach the outer view's onClickPhotoListener.
     */
    inner class PhotoGalleryAdapter(context: Context):BaseRecycleAdapter<String>(context){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false))
        }

        open inner class ViewHolder(itemView:View):BaseViewHolder(itemView){
            private val imageView = itemView.findViewById(R.id.iv_photo) as ImageView

            override fun initializeData(position: Int) {
                // data is this page's chunk, so position indexes within the page.
                GlideUtils.loadImage(imageView, data[position])

                itemView.setOnClickListener {
                    // The position is page-local. With 8 items, tapping the second photo on page
                    // two reports position 1 with a 2-item list, not 7.
                    onClickPhotoListener?.clickPhoto(position, data)
                }

            }
        }
    }

    interface OnClickPhotoListener {
        fun clickPhoto(position: Int, data: MutableList<String>)
    }
}
