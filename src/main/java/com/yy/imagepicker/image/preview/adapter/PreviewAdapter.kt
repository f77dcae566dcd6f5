/*
 * Supplies ViewPager pages from a copy of the given image items, building each page as a
 * PreviewView bound to its item and the picker parameters. Pages the pager destroys go into a pool
 * and are reused before any new view is made. Because getItemPosition returns POSITION_NONE, each
 * setData makes the pager drop and rebuild all pages. Each page's video listener forwards to the
 * adapter's previewVideoListen.
 */
package com.yy.imagepicker.image.preview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.preview.view.PreviewView

import java.util.ArrayList

internal class PreviewAdapter : PagerAdapter() {
    private val data = ArrayList<ImageItem>()
    private var pickerParam: PickerParam? = null

    /**
     * 缓存pv
     */
    private var previewPool = ArrayList<PreviewView>()
    /**
     * Index of the last view in previewPool, kept at pool size minus one, so -1 means the pool is
     * empty.
     */
    private var curPreKey = -1
    /**
     * Pops from the end of the pool: with two pooled views, curPreKey 1 returns the second and
     * leaves 0; an empty pool yields a fresh view.
     */
    private fun getPreviewView(context: Context): PreviewView {
        return if (curPreKey > -1) {
            val pv = previewPool.getOrNull(curPreKey)
            previewPool.removeAt(curPreKey)
            curPreKey--
            pv ?: PreviewView(context)
        } else {
            PreviewView(context)
        }
    }

    private fun recyclePreviewView(pv: PreviewView) {
        previewPool.add(pv)
        curPreKey++
    }


    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object`
        if (view is PreviewView) {
            container.removeView(view)
            recyclePreviewView(view)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val previewView = getPreviewView(context)
        // Until setData has run pickerParam is null, so the page is added with no content or
        // listener.
        pickerParam?.let {
            previewView.bind(data[position], it)
            previewView.previewVideoListen = { path ->
                previewVideoListen?.invoke(path)
            }
        }
        container.addView(previewView)
        return previewView
    }

    var previewVideoListen: ((String) -> Unit)? = null

    fun setData(data: ArrayList<ImageItem>, pickerParam: PickerParam) {
        this.data.clear()
        this.data.addAll(data)
        this.pickerParam = pickerParam
        notifyDataSetChanged()
    }
}
