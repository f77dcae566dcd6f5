/*
 * Video-chat overlay that combines a game button, a collapsible list of game records and an SVGA
 * animation slot. The host wires the button through setOnGameClick, feeds records through
 * updateData and sets visibility through updateByLinkStatus. It calls playGameSvga to play a game
 * animation, which then shows the result image for two seconds. isGameAnimating lets a new
 * playGameSvga call stop an animation that is still running.
 */
package com.duowan.voice.videochat.game.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.link.LinkStatus
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.SvgaLoader
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGameService
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGAImageView
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.common.SizeUtils

/**
 * isVideo is used only at construction, to choose the game button's bottom margin: 90dp in video
 * mode, 164dp otherwise.
 */
class GameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val isVideo: Boolean = false) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "GameView"
    var gameRecordsAdapter: GameRecordsAdapter? = null

    /**
     * Set when playGameSvga starts a load; cleared only in the loader's branch for code 2.
     */
    private var isGameAnimating = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video_game_v2, this)
        initView()
    }

    private fun initView() {
        val gameView = findViewById<ImageView>(R.id.iv_game)
        // The cast requires iv_game to sit inside a RelativeLayout in the inflated layout.
        val params = gameView?.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = if (isVideo) SizeUtils.dp2px(90) else SizeUtils.dp2px(164)

        // Tapping the title toggles the record list and swaps the title to the matching arrow
        // string.
        findViewById<TextView>(R.id.tv_game_record_title)!!.setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rv_game_records)?.visibility == View.GONE) {
                findViewById<RecyclerView>(R.id.rv_game_records)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_game_record_title)?.text = ResourceUtil.getString(R.string.video_game_record_arrow_up)
            } else {
                findViewById<RecyclerView>(R.id.rv_game_records)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_game_record_title)?.text = ResourceUtil.getString(R.string.video_game_record_arrow_down)
            }
        }
        gameRecordsAdapter = GameRecordsAdapter()
        findViewById<RecyclerView>(R.id.rv_game_records)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Adds 5dp below every row, including the last one.
        findViewById<RecyclerView>(R.id.rv_game_records)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.bottom = DensityUtils.dp2px(5)
            }
        })
        findViewById<RecyclerView>(R.id.rv_game_records)?.adapter = gameRecordsAdapter

    }

    fun setOnGameClick(callback: () -> Unit) {
        findViewById<ImageView>(R.id.iv_game)!!.setOnClickListener { callback.invoke() }
    }

    /**
     * Replaces all records and hides the whole record panel when the list is empty. It then
     * scrolls to the last entry.
     */
    fun updateData(gameRecords: List<GameRecordsAdapter.GameRecords>) {
        gameRecordsAdapter?.setNewData(gameRecords)
        findViewById<LinearLayout>(R.id.ll_game_record)!!.visibility = if (gameRecords.isEmpty()) View.GONE else View.VISIBLE
        scrollRecordsToBottom()
    }

    private fun scrollRecordsToBottom() {
        val linearLayoutManager = (findViewById<RecyclerView>(R.id.rv_game_records)!!.layoutManager as LinearLayoutManager?)
        val lastPosition = findViewById<RecyclerView>(R.id.rv_game_records)!!.adapter!!.itemCount - 1
        // The first jump brings the last row into the layout, so that it can be found after the
        // next layout pass.
        linearLayoutManager!!.scrollToPositionWithOffset(lastPosition, 0)
        // Once laid out, align the last item with the bottom edge of the list
        findViewById<RecyclerView>(R.id.rv_game_records)!!.post {
            val lastView = linearLayoutManager?.findViewByPosition(lastPosition)
            lastView?.let {
                // Offset from the list top that puts the row's bottom at the list's bottom; for
                // example, a 300px list minus a 60px row gives 240px.
                val finalOffset = findViewById<RecyclerView>(R.id.rv_game_records)!!.measuredHeight - lastView.measuredHeight
                linearLayoutManager?.scrollToPositionWithOffset(lastPosition, finalOffset)
            }
        }
    }

    /**
     * LIVING shows the game button, and END hides both the button and the record panel. Other
     * statuses leave visibility unchanged.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.LIVING -> findViewById<ImageView>(R.id.iv_game)!!.visibility = View.VISIBLE
            LinkStatus.END -> {
                findViewById<ImageView>(R.id.iv_game)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_game_record)!!.visibility = View.GONE
            }
            else -> {

            }
        }
    }

    fun playGameSvga(gameType: GameType, gameResult: String) {
        // Stops a previous animation that is still marked as running before the same SVGA view is
        // reused.
        if (isGameAnimating) {
            findViewById<SVGAImageView>(R.id.svga_game)!!.stopAnimation(true)
        }
        // Clears any old callback and makes the view play a single loop.
        findViewById<SVGAImageView>(R.id.svga_game)!!.callback = null
        findViewById<SVGAImageView>(R.id.svga_game)!!.visibility = View.VISIBLE
        findViewById<SVGAImageView>(R.id.svga_game)!!.loops = 1
        // The animation file name comes from IGameService, based on the game type.
        val gameAnimationFile = Axis.getService(IGameService::class.java)?.findGameAnimationSvgaName(gameType) ?: ""
        // Marked before loading, so that a call arriving mid-load stops this animation first.
        isGameAnimating = true
        SvgaLoader.load(findViewById<SVGAImageView>(R.id.svga_game), gameAnimationFile) { i ->
            Logger2.i(TAG, "play finished. result = $i, handleGameStart = $isGameAnimating.")
            // Skips view updates once the host Activity is finishing or destroyed; the cast
            // requires an Activity context.
            if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                Logger2.i(TAG, "handleGameStart playSvga isAdded false")
                return@load
            }
            // Only result code 2 is handled; any other code leaves the view and the flag
            // unchanged.
            when (i) {
                2 -> {
                    // Replaces the animation with the static result image, using id 0 when the
                    // game service is unavailable.
                    findViewById<SVGAImageView>(R.id.svga_game)!!.setImageResource(Axis.getService(IGameService::class.java)?.resultResource(gameType, gameResult) ?: 0)
                    findViewById<SVGAImageView>(R.id.svga_game)!!.stopAnimation(true)
                    // Hides the result image 2000 ms later.
                    findViewById<SVGAImageView>(R.id.svga_game)!!.postDelayed({
                        findViewById<SVGAImageView>(R.id.svga_game)?.visibility = View.GONE
                    }, 2000)
                    isGameAnimating = false
                }
            }
        }

    }
}
