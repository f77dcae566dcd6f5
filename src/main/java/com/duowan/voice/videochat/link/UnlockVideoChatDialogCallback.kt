/*
 * Handles the unlock dialog's Boolean result by stopping the chat through the component's data
 * source: at once if false, or three seconds later if true.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler

internal class UnlockVideoChatDialogCallback(private val activity: FragmentActivity,
                                    private val component: LinkComponent) : (Boolean) -> Unit  {

    override fun invoke(unlocked: Boolean) {
        if(unlocked){
            // After a delay, finish the link unless the live is being restarted
            LifecycleHandler(activity).postDelayed({
                // The delayed stop is skipped once the activity is destroyed; a null data source
                // makes either stop call do nothing.
                if(!activity.isDestroyed){
                    if(!component.viewModel.dataSource?.restartLive.isTrue()){
                        component.viewModel.dataSource?.stopChat(true)
                    }
                }
            },3000)
        }else{
            component.viewModel.dataSource?.stopChat(true)
        }
    }
}
