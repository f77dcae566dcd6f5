package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/**
 * A null response counts as not ready; only status 1 is ready.
 */
fun VideoMatch.QueryIndexStateResp?.isIndexStateReady(): Boolean = (this?.status ?: 0) == 1
