/*
 * Shows a rescue screen whose text comes from the RescueBean passed as the "bean" intent extra,
 * and offers two buttons. Both buttons delete the "rescue" file in the app cache directory and
 * then end the process. The rescue button first hands the nested script lines to
 * RescueStore.logCmdResult on the IO dispatcher. Back presses are ignored.
 */
package com.dorvarex.velsanor.framework.protect

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.system.exitProcess
import tv.athena.util.AppContextUtil

class RescueActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rescue)
        val bean = intent.getParcelableExtra<RescueBean>("bean")
        val tipsText = findViewById<TextView>(R.id.tv_content)
        // The default text is used only when the bean, its rescue or its tips is null; an empty
        // tips string is shown as is.
        tipsText?.text = bean?.rescue?.tips ?: "检测到多次发生异常"
        val rescueBtn = findViewById<View>(R.id.btn_rescue)
        val discardBtn = findViewById<View>(R.id.btn_discard)
        discardBtn.setOnClickListener {
            kotlin.runCatching {
                // runCatching swallows any exception from the delete, and the boolean result of
                // delete is ignored, so the exit still runs.
                File(AppContextUtil.getAppContext().cacheDir, "rescue").delete()
                exitProcess(0)
            }
        }
        rescueBtn.setOnClickListener {
            kotlin.runCatching {
                File(AppContextUtil.getAppContext().cacheDir, "rescue").delete()
                // exitProcess runs only after logCmdResult returns, because withContext suspends
                // this coroutine until the IO work ends.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) { RescueStore.logCmdResult(bean?.rescue?.script) }
                    exitProcess(0)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Ignored so that the user has to pick one of the options.
    }
}
