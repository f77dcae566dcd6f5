/*
 * Hosts one fragment whose class name and arguments come from the launching intent, and adds it as
 * the content view when the activity is created.
 */
package com.dorvarex.velsanor.framework.base.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.BaseActivity

/**
 * 空Activity
 */
class EmptyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureFragment()
    }

    @Suppress("UNCHECKED_CAST")
    private fun ensureFragment() {
        // The extra holds a fully qualified class name. A missing or empty value leaves the
        // activity with no content.
        val fragmentClassStr = intent.getStringExtra("fragmentClass")
        if (!TextUtils.isEmpty(fragmentClassStr)) {
            try {
                // The cast only checks for a Class. A name that is not a usable Fragment fails
                // inside this try and is absorbed by the catch.
                val fragmentClass = Class.forName(fragmentClassStr) as Class<out Fragment>
                // Commits at once and does not throw if state was already saved. A missing bundle
                // extra gives the fragment empty arguments.
                supportFragmentManager.beginTransaction().add(
                    android.R.id.content,
                    fragmentClass,
                    intent.getBundleExtra("bundle") ?: Bundle()
                ).commitNowAllowingStateLoss()
            } catch (e: Throwable) {
                // An unknown or unusable fragment class leaves the activity empty.
            }
        }
    }
}
