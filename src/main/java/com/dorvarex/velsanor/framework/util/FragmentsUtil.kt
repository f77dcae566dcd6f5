/*
 * Adds a fragment to a container under a tag at most once and always returns that tag. If a
 * fragment with that tag is already registered, it is left as is. Otherwise the add, with an
 * optional lifecycle cap, is committed normally, or with state loss allowed inside a guarded block
 * once the manager's state is saved.
 */
package com.dorvarex.velsanor.framework.util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import android.util.Log
import app.log3.Logger2
import crash.trycatch.TryCatchUtils

class FragmentsUtil {

    companion object {

        private val TAG = "FragmentsUtil"

        fun add(
            fm: FragmentManager,
            target: Fragment,
            @IdRes containerId: Int,
            tag: String,
            maxLifecycle: Lifecycle.State? = null,
        ): String {

            // The duplicate check is by tag only, so a different instance passed under an existing
            // tag is not added.
            if (fm.findFragmentByTag(tag) != null) {
                Log.w(
                    TAG,
                    "fragment already exist! tag = $tag, instance = $target"
                )
                return tag
            }

            // A plain commit after state is saved throws, so that case takes the branch below
            // instead.
            if (!fm.isStateSaved) {
                fm.beginTransaction().apply {
                    add(containerId, target, tag)
                    if (maxLifecycle != null) {
                        setMaxLifecycle(target, maxLifecycle)
                    }
                    commit()
                }
            } else {
                Log.w(
                    TAG,
                    "fragment state is saved! tag = $tag, instance = $target"
                )
                TryCatchUtils.tryCatch({
                    fm.beginTransaction().apply {
                        add(containerId, target, tag)
                        if (maxLifecycle != null) {
                            setMaxLifecycle(target, maxLifecycle)
                        }
                        // An add committed this way can be lost if the activity is later restored
                        // from its saved state.
                        commitAllowingStateLoss()
                    }
                }, {
                    Logger2.e(TAG, " fragment add crashed. e = $it")
                })
            }

            return tag
        }

    }

}
