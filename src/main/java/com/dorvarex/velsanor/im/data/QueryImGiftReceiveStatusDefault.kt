/*
 * Function object that creates a new, empty gift-receive status response on each call.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

private object QueryImGiftReceiveStatusDefault : () -> SpfImdock.QueryImGiftReceiveStatusResp {
    override fun invoke(): SpfImdock.QueryImGiftReceiveStatusResp = SpfImdock.QueryImGiftReceiveStatusResp()
}
