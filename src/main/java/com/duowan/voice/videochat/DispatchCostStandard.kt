package com.duowan.voice.videochat

import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

fun VideoChatServiceImpl.dispatchCostStandard(
    callback: ((LpfExtbzPayphone.CostStandard) -> Unit)?,
    result: LpfExtbzPayphone.CostStandard
) {
    // The callback gets the result before it is cached.
    callback?.invoke(result)

    // Keep the loaded cost standard for later requests
    this@dispatchCostStandard.costStandard = result
}
