/*
 * Function object that reads the message text from a gift-receive status response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

private object ImGiftReceiveStatusMessage : (SpfImdock.QueryImGiftReceiveStatusResp) -> String {
    override fun invoke(resp: SpfImdock.QueryImGiftReceiveStatusResp): String = resp.message
}
