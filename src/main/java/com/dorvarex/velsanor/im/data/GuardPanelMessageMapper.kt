/*
 * Reads the message string from a guard panel response unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal val guardPanelMessageMapper : (Guard.QueryGuardPanelResp) -> String = {
    it.message
}
