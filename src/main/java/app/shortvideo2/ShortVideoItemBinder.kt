/*
 * Binds one ShortVideoUser to a card in the short-video list and lets the user start a video chat
 * from it. bindData sizes the card and its video button as fractions of the real screen width. It
 * then loads the avatar as the cover, shows the has-video badge from the cover URL, fills age and
 * nickname, and wires the button to startVideoChat. getLayoutRes and getItemType tell the paging
 * adapter which layout and view type this holder serves. startVideoChat reports the click through
 * IWellato, then asks IVideoChatService for a 1v1 invite, and skips either step if its service is
 * absent.
 */
package app.shortvideo2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.list.bean.ItemType
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis
import shortvideo.bean.ShortVideoUser

class ShortVideoItemBinder : SimpleItemHolder<ShortVideoUser>() {

    override fun bindData(holder: ItemHelper, data: ShortVideoUser, payloads: List<Any>?) {
        val cardView = holder.itemView.findViewById<CardView>(R.id.cv_root)
        // Card height is about 53.9% of real screen width, so a 1080 px wide screen gives about
        // 582 px. The cover load below reuses the same value so the image matches the card.
        ViewLayoutUtil.setHeightValue(cardView, ScreenUtils2.percentOfRealWidth(0.5388889F))

        // The video button is sized from two fractions of real width, about 186 and 90 px on a
        // 1080 px screen.
        ViewLayoutUtil.setSizeInt(
            holder.itemView.findViewById<ImageView>(R.id.iv_video),
            ScreenUtils2.percentOfRealWidth(0.17222223F),
            ScreenUtils2.percentOfRealWidth(0.083333336F),
        )

        val userInfo = data.data
        // Decode width is half the screen width after 30 dp is taken off: (1080 - 90) / 2 = 495 px
        // at 3x density. Image quality is read from app config.
        loadImageWithListener(
            holder.itemView.findViewById<RoundCornerImageView>(R.id.rcv_cover),
            userInfo.avatarUrl,
            (ScreenUtils2.getScreenWidth() - 30.dp()) / 2,
            ScreenUtils2.percentOfRealWidth(0.5388889F),
            quality = AppConfigV2.getInt(AppConfigKey.IMAGE_QUALITY)
        )
        // The badge depends on coverUrl while the picture shows avatarUrl, so a null or empty
        // cover hides only the badge.
        holder.itemView.findViewById<ImageView>(R.id.iv_has_video).visibility =
            if (userInfo.coverUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        holder.itemView.findViewById<TextView>(R.id.tv_age).text = userInfo.age.toString()
        holder.itemView.findViewById<TextView>(R.id.tv_nickname).text = userInfo.nickname

        // The listener is replaced on every bind, so a recycled row's click uses the current
        // item's userInfo.
        holder.itemView.findViewById<ImageView>(R.id.iv_video)?.apply {
            setOnClickListener {
                startVideoChat(userInfo, this)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_short_video_list
    }

    override fun getItemType(): Int {
        return ItemType.SHORT_VIDEO.value
    }

    companion object {
        // Reports the click, then invites the user to a 1v1 video chat.
        fun startVideoChat(info: VideoUserInfo, view: View) {
            // Tracking is sent before the chat request, so the click is reported even when no
            // video chat service is found. The uid is passed as text.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58046",
                "0001",
                info.uid.toString()
            )
            // Uses the clicked view's context and tags the invite as coming from the short-video
            // list with the 1v1 business type.
            val videoChatService = Axis.getService(IVideoChatService::class.java)
            videoChatService?.startVideoChat(
                view.context,
                info.uid,
                VideoChatFrom.INVITE_FROM_SHORT_VIDEO_LIST,
                BusinessType.VIDEO_1V1,
            )
        }
    }
}
