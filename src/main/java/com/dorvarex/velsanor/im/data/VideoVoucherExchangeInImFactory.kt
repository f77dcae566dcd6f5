/*
 * A stateless factory that returns a new, empty VideoVoucherExchangeInImResp on each invoke, so
 * callers never share a response instance.
 */
package com.dorvarex.velsanor.im.data

internal object VideoVoucherExchangeInImFactory : kotlin.Function0<com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp> {
    override fun invoke(): com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp {
        return com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp()
    }
}
