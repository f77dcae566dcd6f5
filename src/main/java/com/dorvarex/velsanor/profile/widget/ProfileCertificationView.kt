/*
 * Shows two verification badges on a profile, each as a coloured or a gray drawable.
 * setRealNameState takes the real-name result directly as a Boolean. updateData reads
 * identificationStatus from the user info instead, and it is the only place the real-person badge
 * is set.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.personal_layout_profile_cert.view.*

class ProfileCertificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs)  {

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_cert, this, true)
    }

    fun setRealNameState(state : Boolean){
        if (state) {
            iv_real_name.setImageResource(R.drawable.personal_ic_profile_real_name)
        } else {
            iv_real_name.setImageResource(R.drawable.personal_ic_profile_real_name_gray)
        }
    }

    fun updateData(userInfo: VelsanorUser.UserInfo){
        // Only a status of exactly 1 gives the coloured icon; any other value, such as 0 or 2,
        // falls to the gray one.
        if (userInfo.identificationStatus == 1) {
            iv_real_person.setImageResource(R.drawable.personal_ic_profile_real_person)
        } else {
            iv_real_person.setImageResource(R.drawable.personal_ic_profile_real_person_gray)
        }
    }

}
