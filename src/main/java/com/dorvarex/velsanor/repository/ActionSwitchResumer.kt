package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import kotlin.coroutines.Continuation

// Resumes with the enabled action switches of the given scene, ordered by sort
class ActionSwitchResumer(val result: Continuation<List<VelsanorUser.ActionSwitchConfig>?>, val scene: Int) : (List<VelsanorUser.SceneSwitchConfig>?) -> Unit{
    override fun invoke(configs: List<VelsanorUser.SceneSwitchConfig>?) {
        // If a scene appears twice, only its first entry is used.
        val sceneSwitch = configs?.firstOrNull { it.scene == scene }
        val actionSwitch = sceneSwitch?.actionSwitchList?.filter { it.onOff }
            ?.sortedBy { it.sort }?.toList()
        // This yields null when configs or the scene is missing, and an empty list when no switch
        // is on. A Continuation can be resumed only once.
        result.resumeWith(Result.success(actionSwitch))
    }
}
