/*
 * Finds the Fragment or Activity that hosts a View and returns its lifecycle coroutine scope,
 * preferring the fragment's scope and falling back to the activity's.
 */
package com.ixnezo.richtextparser.framework.kt

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import net.telrira.lib.lifecycleScope

fun View.viewScope(): CoroutineScope?{
    val fragment= findFragment()
    if (fragment!=null){
        // If the fragment's lifecycle yields no scope, the search moves on to the activity.
        val scope= fragment.lifecycle.lifecycleScope()
        if (scope!=null){
            return scope
        }
    }
    val activity= findActivity()
    if (activity!=null){
        return activity.lifecycle.lifecycleScope()
    }
    return null
}
fun View.findActivity(): FragmentActivity?{
    var context: Context = context
    // Unwraps ContextWrapper layers through baseContext until a FragmentActivity appears; reaching
    // a context that is not a wrapper ends the search with null.
    while ((context is ContextWrapper)) {
        if ((context is FragmentActivity)) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.findFragment(): Fragment?{
    return try {
        // This throws when the view is not inside a fragment, and the catch turns that into null.
        FragmentManager.findFragment<Fragment>(this)
    }catch (ex:Exception){
        null
    }
}

fun View.setViewBackground(drawable: Drawable?){
    background=drawable
}
