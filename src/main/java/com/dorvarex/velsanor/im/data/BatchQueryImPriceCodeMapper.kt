/*
 * Extracts the code field from a batch IM price response, as a plain function.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.imdock.nano.Imdock

internal object BatchQueryImPriceCodeMapper: (Imdock.BatchQueryImPriceResp) -> Int {
    override fun invoke(resp: Imdock.BatchQueryImPriceResp): Int {
        return resp.code
    }

}
