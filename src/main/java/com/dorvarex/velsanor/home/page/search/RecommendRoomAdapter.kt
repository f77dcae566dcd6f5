/*
 * Shows recommended search rooms in a recycler list. Each row's holder binds the cover, lock icon,
 * live text, title and id. A click opens the room through IMediaCenter and reports an event
 * through IWellato. Each bind also decodes a bundled SVGA animation off the main thread and plays
 * it, if the view is still attached.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.VelsanorLiveplay.RecommendRoomInfoForSearch
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.pickNonZeroId
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.taskexecutor.CoroutinesTaskFactory
import kotlinx.coroutines.Dispatchers

class RecommendRoomAdapter(context: Context?) : BaseRecycleAdapter<RecommendRoomInfoForSearch>(context){
    companion object{
        private val TAG = "RecommendRoomAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_room, parent, false))
        return holder
    }

    /**
     * The child views are looked up once per holder and reused across binds; each is nullable, so
     * bind reaches them with safe calls.
     */
    open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        var rlRoot: RelativeLayout? = null

        var coverImage: RoundCornerImageView? = null

        var liveStatusView: SVGAImageView? = null

        var lockIcon: ImageView? = null

        var titleView: TextView? = null

        var sidView: TextView? = null

        var liveStatusText: TextView? = null

        init {
            rlRoot = itemView?.findViewById(R.id.rl_root)
            coverImage = itemView?.findViewById(R.id.rciv_cover)
            liveStatusView = itemView?.findViewById(R.id.svga_live_status)
            lockIcon = itemView?.findViewById(R.id.iv_lock)
            titleView = itemView?.findViewById(R.id.tv_title)
            sidView = itemView?.findViewById(R.id.tv_sid)
            liveStatusText = itemView?.findViewById(R.id.tv_live_status)
        }

        override fun bind(position: Int) {
            var recommendRoom: RecommendRoomInfoForSearch = getItem(position)
            GlideUtilsKt.loadImage(coverImage, recommendRoom.roomPic)
            // Only a value of exactly 1 shows the lock icon or the live text; any other value
            // hides them with GONE.
            lockIcon?.visibility = if (recommendRoom.isLock == 1) View.VISIBLE else View.GONE
            liveStatusText?.visibility = if (recommendRoom.liveStatus == 1) View.VISIBLE else View.GONE
            titleView?.text = recommendRoom.title
            // The shown id comes from pickNonZeroId applied to sid and sidShort.
            sidView?.text = "ID: ${pickNonZeroId(recommendRoom.sid, recommendRoom.sidShort)}"
            // The listener is set again on every bind, so a recycled row opens its current room.
            // Either service call is skipped when its lookup returns null.
            rlRoot?.setOnClickListener{
                Axis.getService(IMediaCenter::class.java)?.toLiveRoom(context, from = "10", sid = recommendRoom.sid)
                Axis.getService(IWellato::class.java)?.sendEvent("21103", "0001", recommendRoom.sid.toString())
            }
            // Starts a fresh decode on every bind.
            liveStatusView?.loadLivingSvga()
        }
    }

    private fun SVGAImageView.loadLivingSvga() {
        // Needs the adapter's context to be non-null; the !! throws otherwise.
        val parser = SVGAParser(this@RecommendRoomAdapter.context!!)
        // The decode runs as a task with Dispatchers.IO as its work context, and the log records
        // which thread actually ran it.
        CoroutinesTaskFactory.create {
            Logger2.info(TAG, "setSVGAImage() thread is: ${Thread.currentThread()}")
            parser.decodeFromAssets("living_20px.svga", object : SVGAParser.ParseCompletion {
                // Decode errors are ignored, and the view is left as it was.
                override fun onError() {

                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // post moves the update onto the view's message queue, and the attach check
                    // skips views that left the window while decoding ran.
                    post {
                        if (!isAttachedToWindow) {
                            return@post
                        }
                        setVideoItem(videoItem)
                        startAnimation()
                    }
                }
            })
        }.withWorkContext(Dispatchers.IO).run()
    }
}
