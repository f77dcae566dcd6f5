/*
 * The same icon-and-name item as PluginComponent, but inflated from view_plugin_video and declared
 * final. setData loads the URL image, then sets the label.
 */
package com.zennorix.huijiao.hotline.room.view.stage.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorix.huijiao.utils.ImageLoader2
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.view_plugin_video.view.*

class VideoPluginComponent: LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_plugin_video, this, true)
    }

    constructor(context: Context,  attrs:AttributeSet) : this(context,attrs,0)

    // styleRes is ignored, exactly as in the three-argument constructor it delegates to.
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, styleRes: Int) : this(context, attrs, defStyleAttr)

    fun setData(url:String, str:String){
        loadImg(url)
        setText(str)
    }

    fun loadImg(url: String){
        // When pluginIcon is absent from this layout, loading is skipped.
        val imageView: ImageView? = pluginIcon
        imageView?.let {
            ImageLoader2.loadImage(it, context, url)
        }
    }

    fun setText(str:String){
        // When pluginName is absent from this layout, nothing is set.
        val textView: TextView? = pluginName
        textView?.let {
            it.text = str
        }
    }

}
