/*
 * A compound view that inflates std_age_container into itself and shows an age with a background
 * and gender icon chosen by sex. The inner views are reached through Kotlin synthetic properties
 * of that layout, and they stay at their layout defaults until setData is called.
 */
package com.zennorix.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.std_age_container.view.*

class AgeSexComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    init {
        LayoutInflater.from(context).inflate(R.layout.std_age_container, this, true)
    }

    fun setData( sex:Int,  age: Int) {
        tvAge.text = age.toString()
        // Only 0 and 1 change the styling. Any other value keeps the previous background and icon,
        // while the age text still updates.
        if (sex == 0) {
            ageContainer.setBackgroundResource(R.drawable.shape_bg_sex_girl)
            ivGenderIcon.setImageResource(R.drawable.icon_gender_girl)
        } else if (sex == 1) {
            ageContainer.setBackgroundResource(R.drawable.shape_bg_sex_boy)
            ivGenderIcon.setImageResource(R.drawable.icon_gender_boy)
        }

    }



    // This is a Boolean overload of setVisibility. false uses GONE, so the view also gives up its
    // layout space.
    fun setVisibility(vis:Boolean){
        visibility = if(vis) View.VISIBLE else View.GONE
    }


}
