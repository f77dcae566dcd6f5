/*
 * Hosts the teenager-mode screen and shows one of two fragments in a single container. The view
 * model's teenagerModeLiveData emits the activation flag that picks the fragment, and each new
 * value swaps it, so the screen follows the mode as it changes.
 */
package com.dorvarex.velsanor.personal.usermode.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.usermode.vm.ControlTeenagerModeViewModel
import app.log3.Logger2

/**
 * 青少年模式控制，主要是开启和关闭青少年模式
 */
class ControlTeenagerModeActivity : BaseActivity() {

    companion object {
        private const val TAG = "ControlTeenagerModeActivity"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ControlTeenagerModeActivity::class.java))
        }
    }

    private val viewModel by viewModels<ControlTeenagerModeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_teenager_mode)
        // Observing with the activity as owner means a recreated activity gets the current value
        // again and rebuilds the fragment.
        viewModel.teenagerModeLiveData.observe(this) { activated ->
            replaceFragment(this@ControlTeenagerModeActivity, activated)
        }
    }

    private fun replaceFragment(
        activity: ControlTeenagerModeActivity,
        activated: Boolean
    ) {
        // true gives the activated screen, false the not-activated one.
        val fragment = if (activated) {
            TeenagerModeActivatedFragment()
        } else {
            TeenagerModeNotActivatedFragment()
        }
        val beginTransaction = activity.supportFragmentManager.beginTransaction()
        Logger2.info(TAG, "replace fragment: $fragment")
        beginTransaction.replace(
            R.id.personal_teenager_mode_container,
            fragment
        )
        // commit is queued rather than run at once, and replace drops whatever fragment the
        // container held.
        beginTransaction.commit()
    }
}
