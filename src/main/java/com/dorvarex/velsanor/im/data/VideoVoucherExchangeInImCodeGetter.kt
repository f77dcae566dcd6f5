/*
 * A stateless function object that returns the numeric code field of a
 * VideoVoucherExchangeInImResp. One shared instance serves every caller.
 */
package com.dorvarex.velsanor.im.data

internal object VideoVoucherExchangeInImCodeGetter : Function1<com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp, Int> {
    override fun invoke(it: com.velsanor.proto.nano.RenleRaPrivilege.VideoVoucherExchangeInImResp): Int {
        return it.code
    }
}
