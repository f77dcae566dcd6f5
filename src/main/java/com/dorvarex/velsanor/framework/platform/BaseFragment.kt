/*
 * Base fragment that calls the overridable getTags hook in onCreate, onCreateView and onResume,
 * and after onDestroy hands itself to the ILeak service from Axis.
 */
package com.dorvarex.velsanor.framework.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.util.ILeak
import tv.athena.core.axis.Axis

open class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTags()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        getTags()
        return super.onCreateView(inflater, parent, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null service from Axis means no watch is registered.
        Axis.getService(ILeak::class.java)?.watch(this)
    }

    override fun onResume() {
        super.onResume()
        getTags()
    }

    /**
     * 若果子类需要自己进行上报需要重写该方法，返回对应的上报值
     */
    open fun getTags() = ""


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads viewLifecycleOwner on every access, which throws outside the window from onCreateView
     * to onDestroyView.
     */
    val viewLifecycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

}
