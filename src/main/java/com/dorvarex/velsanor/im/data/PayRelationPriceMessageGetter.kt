/*
 * Function object that reads the message field from a pay-relation price response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.payRelation.nano.PayRelationClient.QueryPayRelationPriceInfoResp

internal object PayRelationPriceMessageGetter : Function1<QueryPayRelationPriceInfoResp, String> {

    override fun invoke(it: QueryPayRelationPriceInfoResp): String {
        return it.message
    }
}
