/*
 * Extracts the message field from a batch IM price response, as a plain function.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.imdock.nano.Imdock

internal object BatchQueryImPriceMessageMapper: (Imdock.BatchQueryImPriceResp) -> String {
    override fun invoke(resp: Imdock.BatchQueryImPriceResp): String {
        return resp.message
    }

}
