/*
 * Creates a new, empty guard panel response object on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

internal val guardPanelRespFactory: () -> Guard.QueryGuardPanelResp = {
    Guard.QueryGuardPanelResp()
}
