/*
 * Extends the stage contract with make-friend template updates (choose-friend lists, shown choice
 * results, gift-based cardiac values and fall-in-love results), plus view setup and teardown
 * hooks.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import bilin.mktemplate.Templatemakefriend.MKChooseFriend
import bilin.mktemplate.Templatemakefriend.MKFallInLoveResult
import bilin.mktemplate.Templatemakefriend.MKGiftData
import bilin.mktemplate.Templatemakefriend.MKShowChooseResult

interface IStage : IStageFragment {

    fun initViews()

    fun updateChooseFriendList(chooseFriendList: List<MKChooseFriend>)

    fun updateShowChooseFriendResult(chooseResultList: List<MKShowChooseResult>)

    /**
     * Each implementation decides how the room type maps to an audience count.
     */
    fun getAudienceNum(roomType: Int): Int

    fun updateCardiacValue(mfGifList: List<MKGiftData>, iconUrl: String)

    fun updateFallInLoveResult(fallInLoveResultList: List<MKFallInLoveResult>)

    fun onDestroy()
}
