/*
 * Pairs the list-family response with the square-detail response so both travel together; either
 * may be null.
 */
package com.norvino.voicegroup.squaregroup.bean

import androidx.annotation.Keep
import com.duowan.voice.family.protocol.svc.FamilySvcSquare

@Keep
data class ZipSquareDataBean(
	val listFamilyResp: FamilySvcSquare.ListFamilyResp?,
	val squareDetailResp: FamilySvcSquare.GetSquareDetailResp?
)
