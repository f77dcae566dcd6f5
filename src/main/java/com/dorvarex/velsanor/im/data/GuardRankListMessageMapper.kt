/*
 * Reads the message string from a guard rank list response unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal val guardRankListMessageMapper : (Guard.QueryGuardRankListResp) -> String = {
    it.message
}
