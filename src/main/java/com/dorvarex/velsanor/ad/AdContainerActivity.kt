/*
 * Shows a fragment named by the launching intent over a transparent window. The intent supplies
 * the class name, the fragment's arguments under "bundle", and an optional transId. When the
 * activity is destroyed, transId and the bundle's "source" string drive a delayed report.
 */
package com.dorvarex.velsanor.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.BaseActivity

class AdContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad_layout_fragment_reward)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val fragmentCls = intent.getStringExtra("fragmentClass")
        if (!TextUtils.isEmpty(fragmentCls)) {
            // If the class is missing or the fragment cannot be created, runCatching swallows the
            // error and only the inflated layout stays on screen.
            runCatching {
                val cls = Class.forName(fragmentCls!!) as Class<out Fragment>
                supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content,
                                cls,
                                intent.getBundleExtra("bundle") ?: Bundle())
                        .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The report runs only for a non-null, non-empty transId; a missing source becomes an
        // empty string.
        intent.getStringExtra("transId")?.let {
            if (!TextUtils.isEmpty(it)){
                CSJManagerHolder.delayReport(it, intent.getBundleExtra("bundle")?.getString("source")?:"")
            }
        }
    }
}
