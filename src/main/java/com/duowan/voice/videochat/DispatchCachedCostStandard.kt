/*
 * Hands the service's cached cost standard to an optional callback; a null callback does nothing.
 */
package com.duowan.voice.videochat

import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

fun VideoChatServiceImpl.dispatchCachedCostStandard(
    callback: ((LpfExtbzPayphone.CostStandard) -> Unit)?
) {
    callback?.invoke(this@dispatchCachedCostStandard.costStandard)
}
