/*
 * Extends the shared quick-match contract with suspend calls that start and cancel a match, plus a
 * detention check.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

interface IVQuickMatchMaleRepo : IVQuickMatchRepo {

    fun detention(): Boolean

    suspend fun startMatch(): VideoMatch.StartMatchResp

    suspend fun cancelMatch(syncRemote: Boolean): VideoMatch.CancelMatchResp
}
