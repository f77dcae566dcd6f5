/*
 * Shows the outcome of an in-chat game message: it plays the game's SVGA animation once, then a
 * static result image. bindData maps gameType, asks IGameService for the animation name, and goes
 * straight to the static result when the message is already marked as played or no name comes
 * back. Otherwise it marks the message as played in memory and through IMDataRepository before
 * starting playback, so later binds show only the result. showResult swaps the SVGA view for the
 * ImageView and loads the picture chosen by GameUtils.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.GameUtils
import com.dorvarex.velsanor.game.IGame
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.opensource.svgaplayer.SVGAImageView
import app.log3.Logger2
import tv.athena.core.axis.Axis

class IMGameHolder : AbsMsgHolder<MsgWithUser>() {

    override fun getContentLayoutId(): Int {
        return R.layout.im_layout_item_game_holder
    }

    override fun getItemType(): Int {
        return MsgType.IM_GAME.ordinal
    }

    override fun bindData(holder: ItemHelper, bean: MsgWithUser, payload: List<Any>?) {
        super.bindData(holder, bean, payload)
        val data = bean.msg.imGameData
        if (data == null) {
            Logger2.info(TAG, "game item data is null, ignored.")
            return
        }
        // The played flag is stored as an Int, and only the value 1 counts as played.
        val animationPlayed = data.isPlayedAnimation == 1
        val gameType = IGame.GameConverter.toGameType(data.gameType)
        val iv = holder.itemView.findViewById<ImageView>(R.id.im_game_result_view)
        val svga = holder.itemView.findViewById<SVGAImageView>(R.id.im_game_svga_view)
        // loops = 1 makes the animation play a single time.
        svga.loops = 1
        // A missing IGameService or a null name both become "", which sends the bind down the
        // static-result path.
        val animationName = Axis.getService(IGameService::class.java)?.findGameAnimationSvgaName(gameType) ?: ""
        if (animationPlayed || TextUtils.isEmpty(animationName)) {
            //承认数据层面上已经播放过了，只显示静态结果
            showResult(holder, gameType, data.gameResult)
        } else if (!TextUtils.isEmpty(animationName)) {
            // This branch is reached only with a non-empty animation name.
            iv.visibility = View.GONE
            svga.visibility = View.VISIBLE
            // The flag is written before playback starts, so a rebind or reload during or after
            // the animation shows the static result instead of replaying.
            bean.msg.imGameData?.isPlayedAnimation = 1
            IMDataRepository.updateMsgColumn(bean.msg, "isPlayedAnimation", 1)
            SvgaUtil.playSvga(svga, animationName) {
                Logger2.info(TAG, "play finished. result = ${it}.")
                // Only a callback value of 2 swaps in the static result; for any other value the
                // SVGA view stays visible and the image stays hidden.
                if (it == 2) {
                    showResult(holder, gameType, data.gameResult)
                }
            }
        }
        // setImTextOrderUi is skipped for messages without game data because of the early return
        // above.
        setImTextOrderUi(holder, bean.msg)
    }

    private fun showResult(holder: ItemHelper, type: GameType, result: String?) {
        val iv = holder.itemView.findViewById<ImageView>(R.id.im_game_result_view)
        val svgaView = holder.itemView.findViewById<SVGAImageView>(R.id.im_game_svga_view)
        iv.visibility = View.VISIBLE
        // Stops any animation still running on this view before hiding it, which also covers a
        // bind that goes straight to the result.
        svgaView.stopAnimation()
        svgaView.visibility = View.GONE
        // A null result is passed as "" to the resource lookup.
        GlideUtilsKt.loadResourceId(iv, GameUtils.getResourceId(type, result ?: ""))
    }

    companion object {
        val TAG = "IMGameHolder"
    }
}
