/*
 * Function object that returns the message string of a SaveLikerResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaRelation.SaveLikerResp

internal object SaveLikeMessage : (SaveLikerResp) -> String {
        override fun invoke(response: SaveLikerResp): String = response.message
}
