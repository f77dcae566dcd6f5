/*
 * Function object that reads the code field from a target guard-me info response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.QueryTargetGuardMeInfoResp

internal object TargetGuardMeInfoCodeGetter : Function1<QueryTargetGuardMeInfoResp, Int> {
    override fun invoke(it: QueryTargetGuardMeInfoResp): Int {
        return it.code
    }

}
