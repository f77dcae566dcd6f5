/*
 * Reads the numeric code field from a guard rank list response unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal val guardRankListCodeMapper: (Guard.QueryGuardRankListResp) -> Int = {
    it.code
}
