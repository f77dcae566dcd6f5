/*
 * Shows a game button, a collapsible list of game records and a one-shot game animation whose last
 * frame is replaced by a result image. playGameSvga starts an animation and, when the player
 * reports code 2, swaps in the result picture, then hides the animation view two seconds later
 * through gameGoneTask. gameAnimCount tracks plays that have not yet reached code 2, so a new play
 * first stops one still running. updateData and scrollRecordsToBottom fill the list and pin its
 * newest item to the bottom; initView must run before either, because it installs the adapter they
 * use.
 */
package com.duowan.voice.commoncomponent.game.view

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
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGameService
import com.opensource.svgaplayer.SVGAImageView
import com.dallenix.glide.SVGAGlideDrawable
import java.util.concurrent.atomic.AtomicInteger
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils

class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isVideo: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = GameView::class.java.simpleName
    var gameRecordsAdapter: GameRecordsAdapter? = null
    /**
     * Read when the play callback fires, not when the play starts, so a newer call's result is the
     * one shown.
     */
    private var gameResult: String = ""
    /**
     * Posted with a two-second delay after a result appears, and removed on detach and on each new
     * play so an old timer cannot hide a fresh animation.
     */
    private val gameGoneTask = Runnable {
        findViewById<SVGAImageView>(R.id.svga_game)?.visibility = View.GONE
    }
    /**
     * Raised before each play and lowered only when the callback gets code 2, so it stays above
     * zero while an animation is running.
     */
    private val gameAnimCount = AtomicInteger()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_game, this)
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide so the runnable does not fire after the view has left the window.
        findViewById<SVGAImageView>(R.id.svga_game)?.removeCallbacks(gameGoneTask)
    }

    fun playGameSvga(gameType: GameType, tempGameResult: String) {
        Logger2.info(TAG, "playGameSvga tempGameResult:$tempGameResult count:${gameAnimCount.get()}")
        // A previous play is still running, so it is stopped before this one takes over the view.
        if (gameAnimCount.get() > 0) {
            stopSvgaAnimation()
        }
        gameResult = tempGameResult
        // Clears any earlier callback, and loops = 1 makes the animation play once.
        findViewById<SVGAImageView>(R.id.svga_game)?.callback = null
        findViewById<SVGAImageView>(R.id.svga_game)?.visibility = View.VISIBLE
        findViewById<SVGAImageView>(R.id.svga_game)?.loops = 1
        findViewById<SVGAImageView>(R.id.svga_game)?.removeCallbacks(gameGoneTask)
        // An empty name results when the game service is not available.
        val showSvgaName = Axis.getService(IGameService::class.java)?.findGameAnimationSvgaName(gameType).orEmpty()
        gameAnimCount.incrementAndGet()
        SvgaUtil.playSvga(findViewById(R.id.svga_game), showSvgaName) {
            Logger2.info(TAG, "play finished. result:$it gameResult:$gameResult  count:${gameAnimCount.get()}")
            if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                Logger2.info(TAG, "handleGameStart playSvga isAdded false")
                return@playSvga
            }
            // Only code 2 ends the play; other codes leave the count raised and the view as it is.
            if (it == 2) {
                findViewById<SVGAImageView>(R.id.svga_game)?.let {
                    // Falls back to resource 0 when the game service is not available.
                    val resultRes = Axis.getService(IGameService::class.java)?.resultResource(
                        gameType,
                        gameResult
                    ) ?: 0
                    it.setImageResource(resultRes)
                }
                stopSvgaAnimation()
                //显示两秒
                findViewById<SVGAImageView>(R.id.svga_game)?.postDelayed(gameGoneTask, 2000)
                gameAnimCount.decrementAndGet()
            }
        }
    }

    /**
     * LIVING shows the game button and END hides both the button and the record panel; any other
     * status leaves them as they are.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.LIVING -> {
                findViewById<ImageView>(R.id.iv_game).visibility = View.VISIBLE
            }
            LinkStatus.END -> {
                findViewById<ImageView>(R.id.iv_game).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_game_record).visibility = View.GONE
            }
            else -> {
            }
        }
    }

    fun updateData(gameRecords: List<GameRecordsAdapter.GameRecords>) {
        gameRecordsAdapter?.setNewData(gameRecords)
        // The record panel is hidden when there are no records.
        findViewById<LinearLayout>(R.id.ll_game_record).visibility =
            if (gameRecords.isEmpty()) View.GONE else View.VISIBLE
        scrollRecordsToBottom()
    }

    /**
     * Scrolls in two passes: the first puts the last item at the top of the list so it gets laid
     * out. After layout, the posted pass finds that item and uses offset = list height minus item
     * height, so its bottom meets the list's bottom: a 300 px list with a 40 px last item gives
     * 260. With no items the position is -1, no view is found and the second pass does nothing.
     */
    fun scrollRecordsToBottom() {
        val layoutManager = findViewById<RecyclerView>(R.id.rv_game_records).layoutManager as LinearLayoutManager?
        val position = findViewById<RecyclerView>(R.id.rv_game_records).adapter!!.itemCount - 1
        layoutManager!!.scrollToPositionWithOffset(position, 0)
        findViewById<RecyclerView>(R.id.rv_game_records).post {
            fun scrollRecordsToPosition() {
                val v = layoutManager?.findViewByPosition(position)
                if (v != null) {
                    val offset = findViewById<RecyclerView>(R.id.rv_game_records).measuredHeight - v.measuredHeight
                    layoutManager?.scrollToPositionWithOffset(position, offset)
                }
            }
            scrollRecordsToPosition()
        }
    }

    fun stopSvgaAnimation() {
        findViewById<SVGAImageView>(R.id.svga_game)?.stopAnimation(true)
        (findViewById<SVGAImageView>(R.id.svga_game)?.drawable as? SVGAGlideDrawable)?.takeIf { it.isRunning }?.stop()
    }

    fun initView() {
        (findViewById<ImageView>(R.id.iv_game)?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            SizeUtils.dp2px(if (isVideo) 110f else 164f)

        // Clicking the title toggles the list between hidden and shown, and the title text
        // switches to the matching open or close label.
        findViewById<TextView>(R.id.tv_game_record_title).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rv_game_records)?.visibility != View.GONE) {
                findViewById<RecyclerView>(R.id.rv_game_records)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_game_record_title)?.text =
                    AppContext.getString(R.string.open_record_conainer)
            } else {
                findViewById<RecyclerView>(R.id.rv_game_records)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_game_record_title)?.text =
                    AppContext.getString(R.string.close_record_container)
            }
        }

        gameRecordsAdapter = GameRecordsAdapter()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_game_records)?.layoutManager = layoutManager
        // Adds a 5 dp gap below every record.
        findViewById<RecyclerView>(R.id.rv_game_records)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                outRect.bottom = ScreenUtils2.dipToPx(5)
            }
        })
        findViewById<RecyclerView>(R.id.rv_game_records)?.adapter = gameRecordsAdapter
    }

    fun setOnGameClick(callback: () -> Unit) {
        findViewById<ImageView>(R.id.iv_game).setOnClickListener { callback() }
    }

}
