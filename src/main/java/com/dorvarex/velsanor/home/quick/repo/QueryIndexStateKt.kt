package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/**
 * A null response counts as not ready; only status 1 is ready.
 */
fun VideoMatch.QueryIndexStateResp?.isIndexStateReady(): Boolean = (this?.status ?: 0) == 1

/**
 * Priority match (type 2) is on when its status is 1, as forceMatchingState writes it.
 */
fun VideoMatch.QueryIndexStateResp?.isPriorityMatchOpen(): Boolean = this != null && type == 2 && status == 1
