/*
 * Function object that builds a new empty pay-relation price response on each invoke.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.payRelation.nano.PayRelationClient.QueryPayRelationPriceInfoResp

internal object QueryPayRelationPriceInfoRespFactory : Function0<QueryPayRelationPriceInfoResp> {
    override fun invoke(): QueryPayRelationPriceInfoResp {
        return QueryPayRelationPriceInfoResp()
    }

}
