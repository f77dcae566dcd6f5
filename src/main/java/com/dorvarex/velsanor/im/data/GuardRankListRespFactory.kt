/*
 * Creates a new, empty guard rank list response object on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal val guardRankListRespFactory: () -> Guard.QueryGuardRankListResp = {
    Guard.QueryGuardRankListResp()
}
