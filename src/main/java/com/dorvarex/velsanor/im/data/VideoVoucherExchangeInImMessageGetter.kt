/*
 * A stateless function object that returns the message string of a VideoVoucherExchangeInImResp.
 * It has the same shape as the code getter for this response type.
 */
package com.dorvarex.velsanor.im.data

internal object VideoVoucherExchangeInImMessageGetter : Function1<com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp, String> {
    override fun invoke(it: com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp): String {
        return it.message
    }
}
