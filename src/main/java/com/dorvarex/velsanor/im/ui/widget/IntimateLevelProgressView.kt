/*
 * Shows how far a current value is toward the next threshold as a percentage bar, and picks a
 * different progress drawable for small fills.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.im.R

class IntimateLevelProgressView constructor(context: Context, attr : AttributeSet?) :FrameLayout(context,attr){
    companion object{
        private val TAG = "IntimateLevelProgressView"
    }

    val mRootView: View = LayoutInflater.from(context).inflate(R.layout.im_intimate_level_progress,this)


    var mProgressbar :ProgressBar? = null
    var mTv : TextView? = null

    init {
        mProgressbar = mRootView.findViewById(R.id.intimate_level_progress)
    }



    fun updateData(cur:Long,next:Long){


        // Gives the percent of the way to next: for example, cur 3 and next 20 give 15.0, and the
        // bar is set to 15.
        val progress = cur * 1.0f /  next * 1.0f * 100
        Logger2.info(TAG,"updateData cur = $cur, next = $next , progress = $progress.")


        mProgressbar?.progress = progress.toInt()



        // Below 10 percent the clip drawable is used, so cur 1 and next 20 (5 percent) take the
        // clip one. At 10 or more the normal drawable is used.
        mProgressbar?.progressDrawable = when(progress.toInt() < 10 ){
            true->{
                AppContext.getDrawable(R.drawable.bg_intimate_level_progress_clip)
            }
            else->{
                AppContext.getDrawable(R.drawable.bg_intimate_level_progress)
            }
        }

    }


}
