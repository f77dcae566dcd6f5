/*
 * Hosts a ShortVideoPlayFragment for one ShortVideoParam. start puts the param into the intent
 * under the key "param". onCreate sets the layout and calls initView, which reads the param back
 * and places the fragment in fl_container. If the extra is missing, the screen stays empty.
 */
package com.duowan.voice.shortvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.duowan.voice.shortvideo.play.ShortVideoPlayFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import app.log3.Logger2

class ShortVideoActivity : BaseActivity() {
    companion object {
        fun start(context: Context, param: ShortVideoParam) {
            Logger2.info("ShortVideoActivity", "startActivity context:$context param:$param")
            val intent = Intent()
            intent.setClass(context, ShortVideoActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no existing task to join.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("param", param)
            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        Logger2.info("ShortVideoActivity", "finish called")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video)
        initView()
    }

    fun initView() {
        val param = intent.getParcelableExtra<ShortVideoParam>("param")
        Logger2.info("ShortVideoActivity", "initView param:$param")
        param?.let {
            val videoPlayFragment = ShortVideoPlayFragment.newInstance(it)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, videoPlayFragment)
                .commitAllowingStateLoss()
        }
    }
}
