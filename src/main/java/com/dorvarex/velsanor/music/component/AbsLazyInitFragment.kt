/*
 * Runs a subclass's lazyLoad at most once per instance. If the hint is already visible,
 * onViewCreated starts it. Otherwise the next setUserVisibleHint call made after the view exists
 * starts it.
 */
package com.dorvarex.velsanor.music.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Defers [lazyLoad] until the view has been created and the fragment is visible to the user.
 */
abstract class AbsLazyInitFragment : Fragment(){

    private var viewCreated = false
    private var lazyLoaded = false

    abstract fun getLayoutId(): Int
    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId() , container ,false )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        if (userVisibleHint && !lazyLoaded){
            startLazyLoad()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Any hint call made once the view exists starts the load, whatever the value of
        // isVisibleToUser.
        if (viewCreated && !lazyLoaded){
            startLazyLoad()
        }
    }

    private fun startLazyLoad(){
        // The flag is set before lazyLoad so that a hint change made while lazyLoad runs cannot
        // start it a second time.
        lazyLoaded = true
        lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
