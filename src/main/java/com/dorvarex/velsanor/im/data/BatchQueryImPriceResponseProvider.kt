/*
 * Supplies a new, empty batch IM price response each time it is invoked.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.imdock.nano.Imdock

internal object BatchQueryImPriceResponseProvider : () -> Imdock.BatchQueryImPriceResp {
    override fun invoke(): Imdock.BatchQueryImPriceResp {
        return Imdock.BatchQueryImPriceResp()
    }

}
