/*
 * Contract for starting and stopping playback of one entry show.
 */
package com.norvino.voicegroup.galrerel.anim.base

import com.duowan.voice.family.protocol.svc.FamilySvcPush

interface IPlay {

    fun startPlay(entryShow: FamilySvcPush.FamilyUserEntryShow)

    fun stopPlay()

}
