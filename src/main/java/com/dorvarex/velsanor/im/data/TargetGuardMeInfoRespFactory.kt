/*
 * Function object that builds a new empty target guard-me info response on each invoke.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.QueryTargetGuardMeInfoResp

internal object TargetGuardMeInfoRespFactory : Function0<QueryTargetGuardMeInfoResp> {
    override fun invoke(): QueryTargetGuardMeInfoResp {
        return QueryTargetGuardMeInfoResp()
    }
}
