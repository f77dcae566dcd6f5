/*
 * Binds game-record rows for a list built on BaseQuickAdapter. Each row shows the game time, the
 * player's avatar and a result icon that the game service looks up from the game type and result.
 * GameRecords is a plain value holder that the adapter reads in convert.
 */
package com.duowan.voice.commoncomponent.game.view

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGameService
import tv.athena.core.axis.Axis

class GameRecordsAdapter :
    BaseQuickAdapter<GameRecordsAdapter.GameRecords, BaseViewHolder>(R.layout.layout_live_chat_game_record_item) {
    override fun convert(helper: BaseViewHolder, item: GameRecords) {
        // Only hours, minutes and seconds are shown, so records from different days cannot be told
        // apart by this text.
        helper.setText(R.id.game_start_time, TimeUtils.formatDate("HH:mm:ss", item.gameTimeStamp))
        helper.getView<AvatarView>(R.id.game_record_avatar).updateAvatarUrl(item.avatar)
        // If the game service is unavailable, resource 0 is passed and the result image is
        // cleared.
        helper.getView<ImageView>(R.id.game_record_result).setImageResource(
            Axis.getService(IGameService::class.java)
                ?.resultResource(item.gameType, item.gameResult) ?: 0
        )
    }

    data class GameRecords(
        val avatar: String,
        val gameResult: String,
        val gameType: GameType,
        val gameTimeStamp: Long
    ) {
        companion object {
            fun create(
                gameResult: String,
                gameType: GameType,
                avatarUrl: String,
                gameTimeStamp: Long
            ): GameRecords {
                // create takes the avatar as its third argument, but the constructor wants it
                // first, so create reorders the arguments.
                return GameRecords(avatarUrl, gameResult, gameType, gameTimeStamp)
            }
        }
    }
}
