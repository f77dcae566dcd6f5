/*
 * Builds a reusable settings row view. Each constructor passes down to the four-argument one,
 * which inflates item_preference into this RelativeLayout and then applies the ItemPreference XML
 * attributes for the title, subtitle, both icons and subtitle color. The setters look up the
 * inflated children by id on every call, so they depend on that inflation having run first. Icons
 * accept either a Drawable, which is set directly, or a String, which is loaded through Glide.
 * Colors accept either an Int or a color string.
 */
package com.dorvarex.velsanor.personal.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorvarex.velsanor.personal.R

class ItemPreference : RelativeLayout {
    constructor(context: Context?) : this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context,attrs,-1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context,attrs, defStyleAttr,-1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_preference,this,true)
        // context is nullable, so typeArray may be null. In that case each read falls back to an
        // empty string, a null drawable or Color.WHITE, and recycle is skipped.
        val typeArray = context?.obtainStyledAttributes(attrs,R.styleable.ItemPreference)
        var content = typeArray?.getString(R.styleable.ItemPreference_ip_content)?:""
        setTitle(content)
        content = typeArray?.getString(R.styleable.ItemPreference_ip_sub_content)?:""
        setSubTitle(content)
        setIcon(typeArray?.getDrawable(R.styleable.ItemPreference_ip_icon))
        setRightIcon(typeArray?.getDrawable(R.styleable.ItemPreference_ip_right_icon))
        setSubTitleColor(typeArray?.getColor(R.styleable.ItemPreference_ip_sub_content_color,Color.WHITE)?:Color.WHITE)
        // The TypedArray is recycled only after all reads, because it must not be used once it has
        // been recycled.
        typeArray?.recycle()
    }


    /**
     * The String overloads load through Glide asynchronously, so the image may appear later. The
     * Drawable overloads set the image right away.
     */
    fun setIcon(icon: String?) {
        Glide.with(this).load(icon).into(findViewById(R.id.img_item_icon))
    }
    fun setIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.img_item_icon).setImageDrawable(icon)
    }
    fun setRightIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.img_item_right_icon).setImageDrawable(icon)
    }

    fun setRightIcon(icon: String?) {
        Glide.with(this).load(icon).into(findViewById(R.id.img_item_right_icon))
    }
    fun setSubTitleColor(color:Int){
        findViewById<TextView>(R.id.tv_item_sub_content).setTextColor(color)
    }
    fun setSubTitleColor(color:String){
        findViewById<TextView>(R.id.tv_item_sub_content).setTextColor(safeParse(color))
    }
    fun setTitleColor(color:Int){
        findViewById<TextView>(R.id.tv_item_content).setTextColor(color)
    }
    fun setTitleColor(color:String){
        findViewById<TextView>(R.id.tv_item_content).setTextColor(safeParse(color))
    }
    /**
     * Any string that Color.parseColor rejects gives Color.BLACK instead of throwing, and null is
     * first turned into an empty string. For example, "#FF0000" gives red, while "oops" or null
     * gives black.
     */
    fun safeParse(color:String?):Int{
        return try {
            Color.parseColor(color?:"")
        }catch (e:Exception){
            Color.BLACK
        }
    }
    /**
     * A null title becomes an empty string, so the text is cleared rather than left unchanged.
     */
    fun setSubTitle(title:String?){
        findViewById<TextView>(R.id.tv_item_sub_content).text = title?:""
    }
    fun setTitle(title:String?){
        findViewById<TextView>(R.id.tv_item_content).text = title?:""
    }
}
