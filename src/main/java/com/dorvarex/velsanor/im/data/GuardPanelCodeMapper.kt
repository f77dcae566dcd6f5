/*
 * Reads the numeric code field from a guard panel response unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal val guardPanelCodeMapper: (Guard.QueryGuardPanelResp) -> Int = {
    it.code
}
