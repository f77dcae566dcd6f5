/*
 * Base activity that caps text scaling at the system default size, gives every screen a
 * transparent status bar with dark icons, and offers a shared loading overlay and an optional
 * status-bar top margin. onCreate sets up the screen metrics and the status bar. onStart pushes
 * the chosen view down by the status bar height. The overlay is created on its first show, reused
 * after that, and released in onDestroy.
 */
package com.norvino.voicegroup.base

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.widget.LoadingOverlay

/**
 * 文字大小最大设置为系统默认大小
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Created by showProgressDialog on first use, reused by later calls, and dismissed and cleared
     * in onDestroy.
     */
    private var progressDialog: LoadingOverlay? = null

    /**
     * Every resource lookup passes through here. A font scale above 1 is clamped to 1 in the
     * shared configuration, so with a system scale of 1.3 text renders as at 1.0. Scales at or
     * below 1 are left unchanged.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = res.configuration
        val fontScale = config.fontScale
        if (fontScale > 1f) {
            //最大设置为系统默认大小
            config.fontScale = 1f
            val metrics = res.displayMetrics
            res.updateConfiguration(config, metrics)
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil2.initScreenMetrics(this)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * A null or empty msg shows the plain loading state, and any other text is shown with the
     * overlay. Touch blocking is set only once, when the overlay is created.
     */
    open fun showProgressDialog(msg: String? = null) {
        if (progressDialog == null) {
            progressDialog = LoadingOverlay(this).apply {
                setTouchBlocked(true)
            }
        }

        if (msg.isNullOrEmpty()) {
            progressDialog?.showLoading()
        } else {
            progressDialog?.show(msg)
        }
    }

    open fun dismissProgressDialog() {
        if (progressDialog == null) {
            return
        }

        // The overlay is hidden on the main thread. A call from a worker thread is posted through
        // runOnUiThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread {
                progressDialog?.hide()
            }
        } else {
            progressDialog?.hide()
        }
    }

    /**
     * Subclasses return the view that should sit below the status bar. Null means no margin is
     * applied.
     */
    open fun getTopMarginView(): View? {
        return null
    }

    fun applyTopMargin() {
        getTopMarginView()?.let { view ->
            val layoutParams = view.layoutParams
            // Only MarginLayoutParams get the margin. Views with other layout params are left
            // unchanged.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = ScreenUtil2.getStatusBarHeight(this)
            }
        }
    }

    /**
     * Runs on each start, so the margin is set again every time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        applyTopMargin()
    }
}
