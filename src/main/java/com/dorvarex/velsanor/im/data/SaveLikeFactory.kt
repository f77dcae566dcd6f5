/*
 * Creates a new, empty SaveLikerResp on every invocation.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaRelation.SaveLikerResp

internal object SaveLikeFactory : () -> SaveLikerResp {
        override fun invoke(): SaveLikerResp = SaveLikerResp()
}
