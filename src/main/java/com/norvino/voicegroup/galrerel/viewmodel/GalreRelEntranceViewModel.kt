/*
 * Subscribes to the family user-entry-show broadcast and routes each push by its entry show type:
 * default entries go to the normal animation queue, MP4 kinds to the download queue, and SVGA
 * kinds to the special animation queue. Other types are dropped. The collection runs in
 * viewModelScope, so it stops when the view model is cleared, and each call to observableBcFlow
 * launches its own collector.
 */
package com.norvino.voicegroup.galrerel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.galrerel.queue.GalreRelDownloadQueue
import com.norvino.voicegroup.galrerel.queue.GalreRelNormalAnimPlayQueue
import com.norvino.voicegroup.galrerel.queue.GalreRelSpecialAnimPlayQueue
import com.norvino.voicegroup.push.PushManager
import kotlinx.coroutines.launch

class GalreRelEntranceViewModel : ViewModel() {


    fun observableBcFlow(){
        viewModelScope.launch{
            PushManager.observeBroadcastFlow("FAMILY_BIZ_PUSH", "USER_ENTRY_SHOW",FamilySvcPush.FamilyUserEntryShow::class.java)
                .collect{
                    when(it.type){
                        FamilyCommonEnums.EntryShowType.EST_DEFAULT ->
                            GalreRelNormalAnimPlayQueue.addToPlayQueue(it)

                        FamilyCommonEnums.EntryShowType.EST_MP4,
                        FamilyCommonEnums.EntryShowType.EST_SVGA_MP4 ->
                            GalreRelDownloadQueue.addToDownLoadQueue(it)

                        FamilyCommonEnums.EntryShowType.EST_SVGA,
                        FamilyCommonEnums.EntryShowType.EST_STRIP_SVGA ->
                            GalreRelSpecialAnimPlayQueue.addToPlayQueue(it)

                        else -> {}
                    }
                }
        }
    }



    /**
     * Kept in the companion object, so the map is shared by every instance and outlives any one
     * view model; it is built on first access.
     */
    companion object{
        //用来记录进房动画播放时间
        val cacheUserShowTime by lazy {
            hashMapOf<String,Long>()
        }
    }

}
