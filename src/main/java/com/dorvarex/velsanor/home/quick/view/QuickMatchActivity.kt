/*
 * Hosts QuickMatchSubFragment, which fills the content area under the tag "match".
 * LoginLayoutHelper is attached on creation, and the screen is tied to Scene7 with the active
 * dialog enabled. Finishing switches off the background music through IVQuickMatchMaleRepo.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import com.norvino.queue.scene.IScene
import scene.Scene7
import tv.athena.core.axis.Axis

class QuickMatchActivity : AbsActiveActivity() {

    override fun finish() {
        // Because this is in finish, the music stops on every path that finishes the activity, not
        // only back press.
        Axis.getService(IVQuickMatchMaleRepo::class.java)?.toggleBgm( false, "back press")
        super.finish()
    }

    override fun currentScene(): Class<out IScene>  = Scene7::class.java

    override fun isActiveDialogEnabled(): Boolean = true

    override fun getLogTag(): String = "quickmatch_tag"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginLayoutHelper.attach(this)
        // On recreation the fragment manager already holds the tagged fragment, so this check
        // keeps a second copy from being added.
        if (supportFragmentManager.findFragmentByTag("match") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, QuickMatchSubFragment(), "match")
                .commitNowAllowingStateLoss()
        }

    }
}
