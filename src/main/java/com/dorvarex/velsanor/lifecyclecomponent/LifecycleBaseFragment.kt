/*
 * Fragment base that inflates its layout from getLayoutId, forwards context-proxy calls to the
 * host activity, and ties components from its own manager to the fragment's lifecycle. Components
 * can be started all at once through attachAllComponents, or attached and detached one class at a
 * time.
 */
package com.dorvarex.velsanor.lifecyclecomponent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentContextProxy
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.lifecyclecomponent.contracts.ILifecycleComponent

/**
 * @suppress
 * Base Fragment using IComponentManager.
 */
abstract class LifecycleBaseFragment<SERVICE : IComponentContextProxy> : BaseFragment(), IComponentContextProxy,
    IComponentHelper<SERVICE> {

    protected var rootView: View? = null
        private set

    protected val componentManager: IComponentManager = DefaultComponentManager()

    abstract fun getLayoutId() : Int

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so findViewByIdOnFragment can search it; attachToRoot is false because the fragment
        // adds the view to its container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun getContext() = super.getContext()

    override fun startActivityForResult(intent: Intent) {
        // The request code is fixed at 0 and the result goes to the activity, not this fragment;
        // nothing happens while detached.
        activity?.startActivityForResult(intent, 0)
    }

    override fun finishActivity(requestCode: Int) {
        activity?.finishActivity(requestCode)
    }

    override fun isContextRunning(): Boolean {
        // Counts as running in every state but DESTROYED, including INITIALIZED before onCreate.
        return !isFragmentDestroyed()
    }

    fun isFragmentDestroyed() = lifecycle.currentState == androidx.lifecycle.Lifecycle.State.DESTROYED

    override fun getSupportFragmentManager(): FragmentManager? {
        return activity?.supportFragmentManager
    }

    override fun <T : View> findViewByIdOnFragment(id: Int): T {
        // Throws if called before onCreateView or if the id is absent from the layout.
        return rootView!!.findViewById(id)!!
    }

    override fun <T : ILifecycleComponent> attachComponent(clazz: Class<T>) {
        // An already loaded instance wins over a registered one; if neither exists, nothing is
        // attached.
        var component: T? = componentManager.findLoadedComponent(clazz)
        if (component == null) {
            component = componentManager.findRegisteredComponent(clazz)
        }
        component?.attach(lifecycle)
    }

    override fun <T: ILifecycleComponent> detachComponent(clazz: Class<T>) {
        // Only loaded components are detached; one that is merely registered is left alone.
        componentManager.findLoadedComponent(clazz)?.detach()
    }

    override fun getComponentMngr() = componentManager

    @CallSuper
    override fun attachAllComponents() {
        componentManager.startBuildComponents(lifecycle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
