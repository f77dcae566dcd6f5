/*
 * Function object that reads the code field from a pay-relation price response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.payRelation.nano.PayRelationClient.QueryPayRelationPriceInfoResp

internal object PayRelationPriceCodeGetter : Function1<QueryPayRelationPriceInfoResp, Int> {
    override fun invoke(it: QueryPayRelationPriceInfoResp): Int {
        return it.code
    }
}
