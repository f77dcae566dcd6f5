/*
 * Hosts one BelriBexFragment in the fl_main container and closes when the back image is tapped;
 * callers open it through start, which can mark the launch as first.
 */
package com.dorvarex.velsanor.im.ui.session.belribex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class BelriBexActivity : BaseActivity() {

    companion object{
        fun start(context: Context,isFirst:Boolean=false){
            val intent = Intent(context,BelriBexActivity::class.java)
            intent.putExtra("key_is_first_activity",isFirst)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_recent_visitor)
        // Replace puts a fresh fragment in the container on each creation, rather than adding a
        // second one on top of a restored fragment. Allowing state loss means the commit does not
        // throw if state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main, BelriBexFragment())
            .commitAllowingStateLoss()

        findViewById<ImageView>(R.id.iv_back).setClickListener {
            finish()
        }
    }

}
