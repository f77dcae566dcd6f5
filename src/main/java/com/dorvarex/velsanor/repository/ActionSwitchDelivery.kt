package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser

// Delivers the enabled action switches of the given scene, ordered by sort
class ActionSwitchDelivery(
    private val callback: (List<VelsanorUser.ActionSwitchConfig>?) -> Unit,
    private val scene: Int
) : (List<VelsanorUser.SceneSwitchConfig>?) -> Unit {

    override fun invoke(configs: List<VelsanorUser.SceneSwitchConfig>?) {
        // If a scene appears twice, the first entry wins. A stable sort keeps server order for
        // equal sort values.
        val sceneSwitch = configs?.firstOrNull { it.scene == scene }
        val actionSwitch = sceneSwitch?.actionSwitchList?.filter { it.onOff }
            ?.sortedBy { it.sort }?.toList()
        // This passes null when configs or the scene is missing.
        callback.invoke(actionSwitch)
    }
}
