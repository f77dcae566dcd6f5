/*
 * Bar that hides itself on close and forwards open-button taps to a caller-supplied proxy. It
 * reports the open tap, the close tap and becoming visible through IWellato, using shared event
 * IDs with a different property for each. The proxy must be set through setPermissionRequestProxy
 * before a tap can request anything.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis

class FloatPermissionTipBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var mProxy: PermissionRequestProxy? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_unopen_floating_permission_tip_bar, this)
        findViewById<Button>(R.id.open_permission_bt).setOnClickListener {
            // Before a proxy is set this does nothing, but the event below is still sent.
            mProxy?.request()

            //点击请求权限
            val props = Property().apply {
                // key2 values "1" and "2" tell the open tap from the close tap under the same
                // event IDs.
                putString("key2", "1")
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20111", "0002", props)
        }
        findViewById<ImageView>(R.id.close_tip_bt).setOnClickListener {
            visibility = View.GONE

            //点击关闭
            val props = Property().apply {
                putString("key2", "2")
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20111", "0002", props)
        }
    }

    fun setPermissionRequestProxy(proxy: PermissionRequestProxy) {
        mProxy = proxy
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // onVisibilityChanged also fires when an ancestor changes. Comparing with this reports
        // only the bar's own change to VISIBLE, so hiding it with the close button logs nothing
        // here.
        if (changedView == this && visibility == View.VISIBLE) {
            //飘窗权限展示
            val props = Property().apply {
                putString("key1", "2")
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20111", "0002", props)
        }
    }

    companion object {
        interface PermissionRequestProxy {
            fun request()
        }
    }

}
