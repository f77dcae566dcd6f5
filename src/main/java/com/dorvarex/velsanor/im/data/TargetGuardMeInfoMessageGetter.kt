/*
 * Function object that reads the message field from a target guard-me info response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.QueryTargetGuardMeInfoResp

internal object TargetGuardMeInfoMessageGetter : Function1<QueryTargetGuardMeInfoResp, String> {

    override fun invoke(it: QueryTargetGuardMeInfoResp): String {
        return it.message
    }

}
