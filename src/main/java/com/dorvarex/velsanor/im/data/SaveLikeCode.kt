/*
 * Function object that returns the integer code field of a SaveLikerResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaRelation.SaveLikerResp

internal object SaveLikeCode : (SaveLikerResp) -> Int {
        override fun invoke(response: SaveLikerResp): Int = response.code
}
