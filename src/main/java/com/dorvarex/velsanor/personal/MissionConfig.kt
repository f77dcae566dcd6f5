/*
 * Picks the first-charge reward mission URL, using the test host whenever EnvSetting.isNonProduct
 * is true.
 */
package com.dorvarex.velsanor.personal

import app.debug.EnvSetting

object MissionConfig {

    val missionUrl = if (EnvSetting.isNonProduct) {
        "http://mission-test.example/test/releaseFirstChargeReward"
    } else {
        "http://mission.example/test/releaseFirstChargeReward"
    }
}
