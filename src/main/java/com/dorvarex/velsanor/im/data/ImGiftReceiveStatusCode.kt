/*
 * Function object that reads the result code from a gift-receive status response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

private object ImGiftReceiveStatusCode : (SpfImdock.QueryImGiftReceiveStatusResp) -> Int {
    override fun invoke(resp: SpfImdock.QueryImGiftReceiveStatusResp): Int = resp.code
}
