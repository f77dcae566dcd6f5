/*
 * Binds game records to list rows, so that each row shows its start time as HH:mm:ss, the record's
 * avatar and a result image. The result image id comes from IGameService and is chosen by game
 * type and result string.
 */
package com.duowan.voice.videochat.game.view

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGameService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis

class GameRecordsAdapter : BaseQuickAdapter<GameRecordsAdapter.GameRecords, BaseViewHolder>(R.layout.layout_video_game_item_v2) {

    data class GameRecords(val avatar: String, val gameResult: String, val gameType: GameType, val gameTimeStamp: Long){
        companion object{
            /**
             * The factory takes its arguments in a different order from the constructor and
             * reorders them so the avatar URL lands in the first field.
             */
            fun create(gameResult: String, gameType: GameType, avatarUrl: String, gameTimeStamp: Long) : GameRecords =
                GameRecords(avatarUrl, gameResult, gameType, gameTimeStamp)
        }
    }

    override fun convert(holder: BaseViewHolder, item: GameRecords) {
        bindRecord(holder, item)
    }

    private fun bindRecord(helper: BaseViewHolder, item: GameRecords) {
        helper.setText(R.id.game_start_time, DateUtils.format("HH:mm:ss", item.gameTimeStamp))
        helper.getView<AvatarView>(R.id.game_record_avatar).updateAvatarUrl(item.avatar)
        val gameResultView = helper.getView<ImageView>(R.id.game_record_result)
        // When IGameService is not registered with Axis, resource id 0 is passed instead.
        gameResultView.setImageResource(Axis.getService(IGameService::class.java)?.resultResource(item.gameType, item.gameResult) ?: 0)
    }
}
