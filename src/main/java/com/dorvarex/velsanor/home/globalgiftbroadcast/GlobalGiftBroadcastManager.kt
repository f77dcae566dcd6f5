/*
 * Shows server-pushed gift broadcasts as a banner slid across the top of the foreground activity,
 * and queues any that arrive while a banner shown less than 7 s ago is still on screen. Sly
 * delivers broadcast and unicast events to commonBroadcastEvent, which either queues them or
 * passes them to handleSvgaBroadcast. That method decodes the protobuf message, picks a layout by
 * broadcastType and hands the animation file to a GlobalGiftTask or AnimatorTask, which fill in
 * avatars and text once decoding finishes. One shared FrameLayout container is moved between
 * activity windows by attachToActivity and slid in by animateIn. setupShowTimer later triggers
 * animateOut, which detaches the container and replays the queue, while the resume callback reads
 * currentBroadcast and the container's visibility to re-attach a banner that is still showing.
 */
package com.dorvarex.velsanor.home.globalgiftbroadcast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velsanor.proto.nano.RenleRaBroadcast
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.svga.SVGAInit
import com.dorvarex.velsanor.framework.util.ActivityUtils
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.timerCoroutines
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.revenue.api.broadcast.IBroadcastFinder
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGATextBox
import com.yy.hiidostatis.defs.obj.Property

import app.account.AccountManager
import crash.trycatch.TryCatchUtils
import app.log3.Logger2
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

import org.json.JSONObject

import java.lang.ref.WeakReference
import java.net.URL
import java.util.Collections
import java.util.LinkedList

import kotlin.time.DurationUnit

class GlobalGiftBroadcastManager : Application.ActivityLifecycleCallbacks {

    /**
     * Created on first use with the application context; the !! throws if AppContext has no
     * context yet. Type 1 broadcasts put this view into the container, and GlobalGiftTask draws
     * into it.
     */
    private val globalGiftSvgaViewLazy = lazy { SVGAImageView(AppContext.getContext()!!) }

    /**
     * Inflated once on first access and reused by every type 2 and type 3 banner. Each child's
     * ConstraintLayout params are rewritten with sizes passed through the scaleToScreen helpers.
     * The params are then assigned back so that the view requests a new layout.
     */
    private val globalSvgaViewLazy = lazy {
        val globalSvgaView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.home_global_broadcast_svga_conatiner, null)
        globalSvgaView.findViewById<SVGAImageView>(R.id.global_broadcast_svga_view).apply{
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = getScreenWidth()
                height = scaleToScreen(90)
            }.also {
                layoutParams = it
            }
        }
        globalSvgaView.findViewById<TextView>(R.id.sender_name).apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = scaleToScreen(36)
                height = scaleToScreen(12)
                leftMargin = 20.7.scaleDoubleToScreen()
                topMargin = 57.5.scaleDoubleToScreen()
            }.also {
                layoutParams = it
            }

            // The size is set in raw pixels (COMPLEX_UNIT_PX), so the user's font scale is not
            // applied on top of the scaled value.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,8.scaleToScreenFloat())

        }
        globalSvgaView.findViewById<TextView>(R.id.receiver_name).apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = scaleToScreen(36)
                height = scaleToScreen(12)
                leftMargin = scaleToScreen(35)
            }.also {
                layoutParams = it
            }

            setTextSize(TypedValue.COMPLEX_UNIT_PX,8.scaleToScreenFloat())
        }

        globalSvgaView.findViewById<TextView>(R.id.global_broadcast_content).apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = scaleToScreen(170)
                height = scaleToScreen(36)
                leftMargin = scaleToScreen(16)
                topMargin = scaleToScreen(27)
            }.also {
                layoutParams = it
            }

            setTextSize(TypedValue.COMPLEX_UNIT_PX,13.scaleToScreenFloat())
        }

        globalSvgaView
    }


    /**
     * Reading this property triggers the inflation above. AnimatorTask later finds the name and
     * content TextViews by searching the container, not through this property.
     */
    val globalSvgaView: View
        get() = globalSvgaViewLazy.value

    val globalGiftSvgaView: SVGAImageView
        get() = globalGiftSvgaViewLazy.value

    /**
     * Describing last showing time of svga animation.
     */
    private var lastShowTime: Long = 0

    /**
     * Limited activities that support global gift broadcast.
     */
    private val showAreaActivities = arrayListOf(
            "MainActivity",
            "ChatActivity",
            "VideoChatActivity",
            "DynamicDetailActivity"
    )

    /*广播横幅可见范围*/
    private val activityAreaRules: HashMap<String, Array<Int>> = hashMapOf(
        "MainActivity" to arrayOf(0),
        "ChatActivity" to arrayOf(0, 1, 3),
        "VideoChatActivity" to arrayOf(0, 2),
        "LiveRoomActivity" to arrayOf(0, 2, 3),
        "DynamicDetailActivity" to arrayOf(0),
        "ProfileActivity" to arrayOf(0),
        "RelationShipActivity" to arrayOf(0),
    )

    /**
     * Current global gift broadcast data.
     */
    private var currentBroadcast: RenleRaBroadcast.SVGABroadcast? = null

    /**
     * Root view of global gift broadcast. This view will be attached to the top activity's window.
     */
    private var container: ViewGroup = FrameLayout(AppContext.getContext()!!)

    /**
     * Describing animation data queue.
     */
    private val svgaBroadcastQueue = Collections.synchronizedList(LinkedList<ServiceBroadcastEvent>())!!

    /**
     * Job of the current slide-out timer. setupShowTimer cancels it before starting another, so
     * only the newest banner's timer stays live. It is assigned inside a launched coroutine, so
     * right after setupShowTimer returns it can still refer to the previous job.
     */
    private var showTimerJob: Job? = null

    init {
        Sly.subscribe(this)
        val context = AppContext.getContext()
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(this)
        }
    }

    /**
     * Runs when the attached container is tapped. A null skipUrl does nothing. Otherwise the URI
     * service handles the URL, and in LiveRoomActivity a click event tagged by classifySkipUrl is
     * also sent. runCatching swallows any exception from either step.
     */
    private fun handleSkipClick(data: RenleRaBroadcast.SVGABroadcast, activity: Activity?, view: View) {
        runCatching {
            data.skipUrl?.let {
                Axis.getService(IUriService::class.java)?.handlerUri(it)
                if(isLiveRoomActivity(activity?.javaClass?.simpleName ?: "") == 1){
                    val property = Property()
                    property.putString("key1",classifySkipUrl(it))
                    Axis.getService(IWellato::class.java)?.sendEvent("58055","0002",property)
                }
            }
        }
    }

    /**
     * Entry point for Sly broadcasts and for redirected unicasts; only
     * velsanorNotice/svagBroadcast events pass. An event is queued only when all three conditions
     * hold: the last slide-in was under 7000 ms ago, the container is visible, and the container
     * is attached. Example: a banner shown 3 s ago and still attached makes the event wait for
     * animateOut. A banner shown 8 s ago lets the event be handled at once, replacing it. A
     * lastShowTime of 0 gives a huge delta, so nothing is queued.
     */
    @MessageBinding
    fun commonBroadcastEvent(event: ServiceBroadcastEvent) {
        if (event.serverName != "velsanorNotice" || event.funcName != "svagBroadcast") {
            return
        }
        val delta = System.currentTimeMillis() - lastShowTime
        Logger2.info(TAG, "svgaBroadcastEvent delta:$delta")
        if (delta < 1000 * 7 && container.visibility == View.VISIBLE && container.parent != null) {
            Logger2.info(TAG, "global gift broadcast view is showing, add to the queue.")
            svgaBroadcastQueue.add(event)
            return
        }
        handleSvgaBroadcast(event)
    }

    /**
     * Rewraps a matching unicast as a ServiceBroadcastEvent with 0 in the two middle constructor
     * fields. It therefore follows the same filter and queuing rule as a broadcast.
     */
    @MessageBinding
    fun serviceUnicastEvent(event: ServiceUnicastEvent) {
        if (event.serverName != "velsanorNotice" || event.funcName != "svagBroadcast") {
            return
        }
        Logger2.info(TAG, "serviceUnicastEvent redirect")
        commonBroadcastEvent(ServiceBroadcastEvent(event.uid, 0, 0, event.serverName, event.funcName, event.message))
    }

    /**
     * Type 1 is allowed only when activityAreaRules lists the activity's simple name and that
     * entry contains the broadcast's visibleRange. For example, ChatActivity accepts 0, 1 or 3 but
     * not 2. Every other type only needs the name to appear in showAreaActivities. A null activity
     * yields an empty name and false in both cases.
     */
    private fun canShowOnActivity(activity: Activity?, tmp: RenleRaBroadcast.SVGABroadcast): Boolean {
        val activityName = activity?.javaClass?.simpleName ?: ""
        if (tmp.broadcastType == 1) {
            return activityAreaRules[activityName]?.contains(tmp.visibleRange) == true
        }
        val canShow = showAreaActivities.contains(activityName)
        Logger2.info(TAG, "$activityName in area $canShow. show area = $showAreaActivities")
        return canShow
    }

    /**
     * Shows a type 1 broadcast. A null activity or a refused attach does nothing, and a null
     * broadcast throws at the !!. The file at realSvgaUrl is decoded asynchronously, and the
     * slide-in starts without waiting for the decode.
     */
    fun showGlobalGiftSvga(broadcast: RenleRaBroadcast.SVGABroadcast?, activity: Activity?) {
        Logger2.info(TAG, "handleGlobalGiftSvgaShow $activity")
        activity?.let {
            if (!attachToActivity(it, broadcast!!)) {
                return@let
            }
            container.removeAllViews()
            // Replacing the container's children on each show keeps the gift view and the banner
            // layout from ever coexisting. The 117 dp height matches the height from
            // createLayoutParams.
            container.addView(globalGiftSvgaView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(117)))
            SVGAParser(it).decodeFromURL(
                URL(broadcast.realSvgaUrl),
                GlobalGiftTask(globalGiftSvgaView, broadcast)
            )
            animateIn()
            Axis.getService(IWellato::class.java)?.sendEvent("50001","0001")
        }
    }

    /**
     * Decodes one event and shows it on the top activity that is not destroyed. A parse failure,
     * or any other exception on this path, is logged and the event is lost. currentBroadcast is
     * replaced before the type check, even when that type then shows nothing.
     */
    private fun handleSvgaBroadcast(event: ServiceBroadcastEvent) {
        Logger2.info(TAG, "handleSvgaBroadcast")
        try {
            val tmp = RenleRaBroadcast.SVGABroadcast.parseFrom(event.message)
            Logger2.info(TAG, "handleSvgaBroadcast tmp:$tmp")
            val activity = ActivityUtils.getNotDestroyedTopActivity()
            Logger2.info(TAG, "svgaBroadcastEvent $currentBroadcast \n ${activity?.javaClass?.simpleName}")
            if (!canShowOnActivity(activity, tmp)) {
                Logger2.info(TAG, "svgaBroadcastEvent not show")
                return
            }
            currentBroadcast = tmp
            // Privacy substitution applies only when the current user is neither the real sender
            // nor the real receiver. The switches come from newText; other keys are ignored. The
            // giver's switch defaults to false and the receiver's to true, so the receiver's
            // avatar is hidden unless the server sends a non-empty value. toBoolean reads anything
            // except "true" (in any case) as false.
            if (tmp.realSendUid != AccountManager.getCurrentUserId() &&
                    tmp.realReceiverUid != AccountManager.getCurrentUserId()) {
                val newText = currentBroadcast?.newText?.toList() ?: emptyList()
                var giverPrivacySwitch = false
                var receiverPrivacySwitch = true
                newText.forEach {
                    if (it.key == "giveGiftUserPrivacySwitch") {
                        if (!TextUtils.isEmpty(it.value)) {
                            giverPrivacySwitch = it.value.toBoolean()
                        }
                        return@forEach
                    }
                    if (it.key == "recvGiftUserPrivacySwitch") {
                        if (!TextUtils.isEmpty(it.value)) {
                            receiverPrivacySwitch = it.value.toBoolean()
                        }
                        return@forEach
                    }
                }
                Logger2.info(TAG, "global gift broadcast privacy switch. giverPrivacySwitch $giverPrivacySwitch, receiverPrivacySwitch $receiverPrivacySwitch.")
                // Avatars are swapped only when all four image keys exist with non-blank values;
                // if any is missing, return@run leaves every image unchanged. The values are
                // overwritten in place on the parsed message, so GlobalGiftTask later loads the
                // robot URLs.
                currentBroadcast?.newImage?.run {
                    val robotSenderAvatar = firstOrNull { it.key == "robotSenderAvatar" && it.value.isNotBlank() }
                        ?: return@run
                    val robotReceiverAvatar = firstOrNull { it.key == "robotReceiverAvatar" && it.value.isNotBlank() }
                        ?: return@run
                    val senderAvatar = firstOrNull { it.key == "senderAvatar" && it.value.isNotBlank() }
                        ?: return@run
                    val receiverAvatar = firstOrNull { it.key == "receiverAvatar" && it.value.isNotBlank() }
                        ?: return@run
                    if (receiverPrivacySwitch) {
                        receiverAvatar.value = robotReceiverAvatar.value
                    }
                    if (giverPrivacySwitch) {
                        senderAvatar.value = robotSenderAvatar.value
                    }
                    Logger2.info(TAG, "broadcastData robot")
                }
            }
            // Type 1 uses the gift SVGA. Other types are shown only with showRange 0, and only
            // types 2 and 3 build a banner. The timer (slide-out and queue replay 4.5 s later)
            // starts only while the container is attached to an activity.
            when (currentBroadcast?.broadcastType) {
                1 -> {
                    if(isLiveRoomActivity(activity?.javaClass?.simpleName ?: "") == 1){
                        Axis.getService(IWellato::class.java)?.sendEvent("58055","0001")
                    }
                    showGlobalGiftSvga(currentBroadcast, activity)
                    if (container.parent != null) {
                        setupShowTimer()
                    }
                }
                else -> {
                    if (currentBroadcast?.showRange == 0) {
                        if (currentBroadcast?.broadcastType == 2 || currentBroadcast?.broadcastType == 3) {
                            showAnimatorBroadcast(currentBroadcast, activity)
                        }
                        if (container.parent != null) {
                            setupShowTimer()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Logger2.errorFormatWithThrowable(TAG, "parse svgaBroadcastEvent error", ex)
        }
    }

    /**
     * Parse callback for banner types 2 and 3. It reaches the container only through a
     * WeakReference; once that reference is cleared, every method here does nothing.
     */
    class AnimatorTask(container: ViewGroup,broadcastData:RenleRaBroadcast.SVGABroadcast): SVGAParser.ParseCompletion {
        val containerRef = WeakReference(container)

        val broadcastData = broadcastData

        val smallTextPaint = TextPaint()
        val largeTextPaint = TextPaint()

        init {
            smallTextPaint.color = Color.WHITE
            smallTextPaint.textAlign = Paint.Align.CENTER
            smallTextPaint.textSize = ScreenUtils.dipToPx(5).toFloat()

            largeTextPaint.color = Color.WHITE
            largeTextPaint.textAlign = Paint.Align.CENTER
            largeTextPaint.textSize = ScreenUtils.dipToPx(8).toFloat()
        }
        /**
         * Skips the update if the banner view is already playing, so a repeated decode for the
         * same banner, such as the one from recoverGlobalGiftShow, does not restart it. Text and
         * avatars are bound into the dynamic entity before the drawable is built, and avatars that
         * load later are set on that same entity.
         */
        override fun onComplete(videoItem: SVGAVideoEntity) {
            containerRef.get()?.let {
                val svgaImageView = it.findViewById<SVGAImageView>(R.id.global_broadcast_svga_view)
                if (svgaImageView?.isAnimating.isTrueValue()) {
                    return
                }
                Logger2.info(TAG, "play svga ${videoItem.videoSize}")
                val dynamicEntity = SVGADynamicEntity()
                bindTextPairs(dynamicEntity, broadcastData)
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                svgaImageView?.setImageDrawable(drawable)
                svgaImageView?.startAnimation()
            }
        }

        override fun onError() {

        }

        /**
         * Reads the user JSON, content and privacy switches from the broadcast's text pairs, then
         * fills the TextViews and requests avatars. If the current uid matches the real sender or
         * receiver, the real data is shown unchanged. Otherwise each field falls back to the
         * matching bot value when its privacy switch is on or the real value is empty. Type 3
         * shows no avatars or names and only formats the content.
         */
        fun bindTextPairs(dynamicEntity: SVGADynamicEntity, broadcast: RenleRaBroadcast.SVGABroadcast) {
            val text = broadcast.text
            val broadcastType = broadcast.broadcastType
            val isSweetKiss = broadcastType == 3
            var realSenderUserObj: JSONObject? = null
            var realReceiverUserObj: JSONObject? = null
            var broadcastContent = ""
            // Both switches default to false here, unlike in handleSvgaBroadcast, where the
            // receiver's switch defaults to true.
            var giverPrivacySwitch = false
            var receiverPrivacySwitch = false
            var botSenderUserObj: JSONObject? = null
            var botReceiverUserObj: JSONObject? = null
            for (pair in text) {
                when (pair.key) {
                    "realGiveGiftUser" -> if (!TextUtils.isEmpty(pair.value)) realSenderUserObj = JSONObject(pair.value)
                    "realReceiveGiftUser" -> if (!TextUtils.isEmpty(pair.value)) realReceiverUserObj = JSONObject(pair.value)
                    "broadcastConent" -> broadcastContent = pair.value
                    "giveGiftUser" -> if (!TextUtils.isEmpty(pair.value)) botSenderUserObj = JSONObject(pair.value)
                    "receiveGiftUser" -> if (!TextUtils.isEmpty(pair.value)) botReceiverUserObj = JSONObject(pair.value)
                    "giveGiftUserPrivacySwitch" -> giverPrivacySwitch = pair.value.toBoolean()
                    "recvGiftUserPrivacySwitch" -> receiverPrivacySwitch = pair.value.toBoolean()
                }
            }
            Logger2.info(TAG, "setupSvgaData with realSenderUserObj = $realSenderUserObj, realReceiverUserObj = $realReceiverUserObj , " +
                    "botSenderUserObj = $botSenderUserObj, botReceiverUserObj = $botReceiverUserObj.")
            containerRef.get()?.let { container ->
                val realSenderUid = realSenderUserObj?.optLong("uid")
                val realReceiverUid = realReceiverUserObj?.optLong("uid")
                val currentUid = AccountManager.getCurrentUserId()
                val minAvatarWidth = scaleToScreen(48)
                val senderName = container.findViewById<TextView>(R.id.sender_name)
                val receiverName = container.findViewById<TextView>(R.id.receiver_name)
                val svgaMessageView = container.findViewById<TextView>(R.id.global_broadcast_content)
                val svgaMessageOnlyTextView = container.findViewById<TextView>(R.id.global_broadcast_only_text)
                // Needs the banner layout's views inside the container. An empty container, or one
                // without the content views (as when it holds the type 1 gift view), binds
                // nothing.
                if (container.childCount <= 0 || svgaMessageView == null || svgaMessageOnlyTextView == null) {
                    Logger2.info(TAG, "sweet kiss content view is null, ignored")
                    return
                }

                var realSenderAvatarUrl = realSenderUserObj?.optString("avatarUrl") ?: ""
                var realSenderUsername = realSenderUserObj?.optString("nickName") ?: ""
                var realReceiverAvatarUrl = realReceiverUserObj?.optString("avatarUrl") ?: ""
                var realReceiverUsername = realReceiverUserObj?.optString("nickName") ?: ""

                if ((realSenderUid != null && realSenderUid == currentUid) ||
                        (realReceiverUid != null && realReceiverUid == currentUid)) {
                    Logger2.info(TAG, "相关用户，直接显示自己")
                    if (realSenderAvatarUrl.isNotEmpty() && !isSweetKiss) {
                        loadAvatar(minAvatarWidth, minAvatarWidth, realSenderAvatarUrl, "userhead1_1", dynamicEntity)
                    }
                    if (realSenderUsername.isNotEmpty() && !isSweetKiss) {
                        senderName.text = realSenderUsername
                    } else {
                        senderName.text = ""
                    }
                    if (realReceiverAvatarUrl.isNotEmpty() && !isSweetKiss) {
                        loadAvatar(minAvatarWidth, minAvatarWidth, realReceiverAvatarUrl, "userhead2_1", dynamicEntity)
                    }
                    if (realReceiverUsername.isNotEmpty() && !isSweetKiss) {
                        receiverName.text = realReceiverUsername
                    } else {
                        receiverName.text = ""
                    }
                } else {
                    Logger2.info(TAG, "非相关用户 送礼方隐私开关:$giverPrivacySwitch 收礼方隐私开关:$receiverPrivacySwitch")
                    // Example: with the switch off, a real avatar "a" is kept. With the switch on,
                    // or with an empty real avatar, the bot avatar is used instead. That is empty
                    // when no bot JSON was sent, and then no image is requested.
                    if (giverPrivacySwitch || realSenderAvatarUrl.isEmpty()) {
                        realSenderAvatarUrl = botSenderUserObj?.optString("avatarUrl") ?: ""
                    }
                    if (giverPrivacySwitch || realSenderUsername.isEmpty()) {
                        realSenderUsername = botSenderUserObj?.optString("nickName") ?: ""
                    }
                    if (realSenderAvatarUrl.isNotEmpty() && !isSweetKiss) {
                        loadAvatar(minAvatarWidth, minAvatarWidth, realSenderAvatarUrl, "userhead1_1", dynamicEntity)
                    }
                    if (realSenderUsername.isNotEmpty() && !isSweetKiss) {
                        senderName.text = realSenderUsername
                    } else {
                        senderName.text = ""
                    }
                    if (receiverPrivacySwitch || realReceiverAvatarUrl.isEmpty()) {
                        realReceiverAvatarUrl = botReceiverUserObj?.optString("avatarUrl") ?: ""
                    }
                    if (receiverPrivacySwitch || realReceiverUsername.isEmpty()) {
                        realReceiverUsername = botReceiverUserObj?.optString("nickName") ?: ""
                    }
                    if (realReceiverAvatarUrl.isNotEmpty() && !isSweetKiss) {
                        loadAvatar(minAvatarWidth, minAvatarWidth, realReceiverAvatarUrl, "userhead2_1", dynamicEntity)
                    }
                    if (realReceiverUsername.isNotEmpty() && !isSweetKiss) {
                        receiverName.text = realReceiverUsername
                    } else {
                        receiverName.text = ""
                    }
                }
                // Type 3 writes the formatted sentence to the text-only view and clears the
                // content view; other types do the opposite, so at most one of the two shows text.
                // String.format fills the pattern with the sender name, then the receiver name.
                // For example, "%s and %s" with A and B gives "A and B". A bad pattern is logged
                // and leaves both views as they were.
                if (!isSweetKiss) {
                    svgaMessageView.text = broadcastContent
                    svgaMessageOnlyTextView.text = ""
                } else {
                    Logger2.info(TAG, "sweetKissLotteryBroadcast sender:$realSenderUsername receiver:$realReceiverUsername $broadcastContent")
                    TryCatchUtils.tryCatch({
                        svgaMessageOnlyTextView.text = String.format(broadcastContent, realSenderUsername, realReceiverUsername)
                        svgaMessageView.text = ""
                    }, {
                        Logger2.error(TAG, "sweetKissLotteryBroadcast format err ${it.message}")
                        it.printStackTrace()
                    })
                }
            }
        }

        /**
         * Loads the avatar at minAvatarWidth by minAvatarWidth1 through Glide. On success it crops
         * the image to a circle and sets it on the entity under key: userhead1_1 for the sender,
         * userhead2_1 for the receiver. A failed or cleared load sets nothing.
         */
        fun loadAvatar(minAvatarWidth: Int, minAvatarWidth1: Int, avatarUrl: String?,key:String,dynamicEntity: SVGADynamicEntity) {
            containerRef.get()?.let {
                val minSize = minAvatarWidth
                GlideUtilsKt.loadBitmap(
                    it.context,
                    avatarUrl,
                    minSize,
                    minAvatarWidth1,
                    object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                        override fun onLoadFailed() {}
                        override fun onLoadSucceeded(resource: Bitmap?) {
                            resource?.let {
                                val c = toCircleBitmap(it, minAvatarWidth)
                                dynamicEntity.setDynamicImage(c, key)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    }
                )
            }
        }

        /**
         * radius is used as the side of the square output, so the circle's real radius is radius /
         * 2. For example, 144 gives a 144×144 bitmap with a circle of radius 72 centred at (72,
         * 72). The opaque circle is drawn first, and SRC_IN then keeps the scaled avatar's pixels
         * only where the circle has alpha. The circle's own color therefore never shows, and the
         * corners stay transparent.
         */
        fun toCircleBitmap(bmp: Bitmap, radius: Int): Bitmap {
            val sbmp = Bitmap.createScaledBitmap(bmp, radius, radius, false)
            val output = Bitmap.createBitmap(
                radius, radius,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            val paint = Paint()
            val rect = Rect(0, 0, radius, radius)
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.parseColor("#BAB399")
            val x = radius / 2f
            canvas.drawCircle(x, x, x, paint)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(sbmp, rect, rect, paint)
            return output
        }


    }


    /**
     * Runs on every resume, and only a banner still marked visible is moved onto the resumed
     * activity. Type 1 moves only where canShowOnActivity allows it; type 2 moves without that
     * check; other types are not moved. The file is decoded again, no slide-in is replayed, and
     * the running timer is kept, so the banner still leaves on its original schedule.
     */
    private fun recoverGlobalGiftShow(activity: Activity) {
        Logger2.info(TAG, "recoverGlobalGiftShow $activity")
        // If GlobalGift has been displayed, re-attach it to top activity.
        if (container.visibility == View.VISIBLE) {
            when {
                currentBroadcast?.broadcastType == 1 && canShowOnActivity(activity, currentBroadcast!!) -> {
                    attachToActivity(activity, currentBroadcast!!)
                    SVGAParser(activity).decodeFromURL(
                        URL(currentBroadcast!!.realSvgaUrl),
                        GlobalGiftTask(globalGiftSvgaView, currentBroadcast!!)
                    )
                    container.visibility = View.VISIBLE
                }
                currentBroadcast?.broadcastType == 2 -> {
                    attachToActivity(activity, currentBroadcast!!)
                    SVGAParser(activity).decodeFromURL(
                        URL(currentBroadcast!!.svgaUrl),
                        AnimatorTask(container, currentBroadcast!!)
                    )
                    container.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Parse callback for type 1 broadcasts. It holds the gift view weakly, plays the decoded file
     * once, and skips the update while the view is already animating.
     */
    class GlobalGiftTask(svgaImageView: SVGAImageView,broadcastData:RenleRaBroadcast.SVGABroadcast) : SVGAParser.ParseCompletion {

        val broadcast:RenleRaBroadcast.SVGABroadcast = broadcastData

        val viewRef = WeakReference(svgaImageView)

        override fun onComplete(videoItem: SVGAVideoEntity) {
            viewRef.get()?.let { globalGiftSvgaView ->
                if (!globalGiftSvgaView.isAnimating.isTrueValue()) {
                    Logger2.info(TAG, "play svga ${videoItem.videoSize}")
                    globalGiftSvgaView.loops = 1
                    val videoSize = videoItem.videoSize
                    // The height keeps the file's aspect ratio at the view's current width. For
                    // example, a 750×300 file in a 1080 px wide view gets 1080 * 300 / 750 = 432
                    // px. Before the view is laid out its width is 0, which gives a height of 0.
                    val vHeight = (videoSize.height * globalGiftSvgaView.width / videoSize.width).toInt()
                    globalGiftSvgaView.layoutParams = globalGiftSvgaView.layoutParams.also {
                        it.height = vHeight
                    }
                    val dynamicEntity = SVGADynamicEntity().apply {
                        setupSvgaData(videoItem, this, broadcast)
                    }
                    globalGiftSvgaView.setImageDrawable(SVGADrawable(videoItem, dynamicEntity))
                    globalGiftSvgaView.startAnimation()
                }
            }
        }

        override fun onError() {
        }


        /**
         * Binds every newImage pair as an image URL and every newText pair as styled text, each
         * under the pair's key. Each URL gets an image-processing query appended. Round-corner
         * images are sized from the bounds of their slot in the file; others are resized to height
         * 150 unless the URL already carries x-oss-process.
         */
        fun setupSvgaData(videoItem: SVGAVideoEntity, dynamicEntity: SVGADynamicEntity, broadcast: RenleRaBroadcast.SVGABroadcast) {
            val newImage = broadcast.newImage
            newImage.forEach { objImage: RenleRaBroadcast.ImagePair ->
                var urlWithParams = objImage.value
                if (objImage.roundCorner) {
                    val imageBounds = videoItem.getImageBounds(objImage.key)
                    // radius = (w + w/2) / 2 in integer arithmetic, about three quarters of the
                    // slot width. For example, w 100 gives 150, then 75, requesting h_150 and
                    // r_75. A zero width falls back to 100, requesting h_200 and r_100.
                    var radius = imageBounds.width() + imageBounds.width() / 2
                    radius = if (radius == 0) 100 else radius / 2
                    urlWithParams = urlWithParams + "?x-oss-process=image/resize,h_" + radius * 2 +
                        "/rounded-corners,r_" + radius + "/format,webp"
                } else if (!objImage.value.contains("x-oss-process")) {
                    urlWithParams = urlWithParams + "?x-oss-process=image/resize,h_150,m_lfit/format,webp"
                }
                Logger2.info(TAG, "setupSvgaData:" + objImage.key + " " + urlWithParams)
                dynamicEntity.setDynamicImage(urlWithParams, objImage.key)
            }
            val dm = (viewRef.get() as SVGAImageView).context.resources.displayMetrics
            val newText = broadcast.newText
            newText.forEach { `object`: RenleRaBroadcast.TextPair ->
                val textPaint = TextPaint()
                // Sizes are in sp, and zero or negative means 15 sp. The conversion uses the
                // view's display metrics, so the pixel size follows the user's font scale.
                var textSize = `object`.size
                if (textSize <= 0) {
                    textSize = 15
                }
                val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize.toFloat(), dm)
                textPaint.textSize = textSizePx
                textPaint.textAlign = Paint.Align.CENTER
                textPaint.color = Color.parseColor(`object`.color)
                val value = `object`.value
                // Registers a per-key layout block that calls SVGAInit.computeBlock with the text
                // box, the pixel size and the text. One single-entry map is passed per text pair.
                dynamicEntity.setDynamicTextLayout(
                    HashMap<String, (SVGATextBox) -> Pair<String, Float>>().apply {
                        put(`object`.key) {
                            SVGAInit.computeBlock
                                .invoke(it, textSizePx, value)
                        }
                    }
                )

                dynamicEntity.setDynamicText(value,textPaint,`object`.key)
            }
        }

    }

    /**
     * Slides the container in from one screen width off the left edge over 1500 ms and makes it
     * visible when the animation starts. lastShowTime is stamped when the slide is scheduled. That
     * opens the 7 s queuing window in commonBroadcastEvent and ends the replay loop in animateOut.
     * The start is posted to the container's queue, so it runs after the current call returns.
     */
    private fun animateIn() {
        val translateAnimation = ObjectAnimator.ofFloat(container, "translationX", -1f * ScreenUtils.getScreenWidth(), 0f)
        translateAnimation.duration = 1500L
        translateAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Logger2.info(TAG, "animationIn")
                container.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        lastShowTime = System.currentTimeMillis()
        container.post { translateAnimation.start() }
    }

    /**
     * Slides the banner out to the right over 1500 ms. On end it detaches and hides the container,
     * drops the click handler, resets lastShowTime, then replays queued events until one is shown.
     * That event starts its own timer, so the queue drains one banner per cycle. Errors while
     * replaying are swallowed.
     */
    private fun animateOut() {
        val translateAnimation = ObjectAnimator.ofFloat(container, "translationX", 0f, 1f * ScreenUtils.getScreenWidth())
        translateAnimation.duration = 1500L
        translateAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                Logger2.info(TAG, "animationOut")
                (container.parent as ViewGroup?)?.removeView(container)
                container.visibility = View.GONE
                container.setOnClickListener(null)
                // The loop below relies on this reset to detect that no replayed event has been
                // shown yet.
                lastShowTime = 0
                TryCatchUtils.tryCatch({
                    /**
                     * After animation out, we need to check svgaBroadcastQueue to continue to show.
                     */
                    while (svgaBroadcastQueue.isNotEmpty() && lastShowTime == 0L) {
                        Logger2.info(TAG, "animationOut svgaBroadcastQueue not empty ${svgaBroadcastQueue.size}")
                        // Each event is removed before it is handled. An event rejected against
                        // the activity that is on top at replay time is therefore discarded, not
                        // retried.
                        val event = svgaBroadcastQueue[0]
                        svgaBroadcastQueue.removeAt(0)
                        handleSvgaBroadcast(event)
                    }
                }, {
                })
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        container.post { translateAnimation.start() }
    }


    /**
     * Type 2 and type 3 counterpart of showGlobalGiftSvga. It swaps the inflated banner layout
     * into the container, decodes the file at svgaUrl into an AnimatorTask, and slides in without
     * waiting for the decode.
     */
    private fun showAnimatorBroadcast(broadcast: RenleRaBroadcast.SVGABroadcast?, activity: Activity?) {
        activity?.let {
            Logger2.info(TAG, "handleGlobalGiftSvgaShow $activity")
            if (!attachToActivity(activity, broadcast!!)) {
                return@let
            }
            container.removeAllViews()
            container.addView(globalSvgaView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(117)))
            SVGAParser(activity).decodeFromURL(
                URL(broadcast.svgaUrl), AnimatorTask(container, broadcast))
            animateIn()
            Axis.getService(IWellato::class.java)?.sendEvent("50001","0001")
        }
    }

    /**
     * Each timer emission runs animateOut. The first flowOn moves the timer to the default
     * dispatcher, and the second applies to onEach, so animateOut runs on the main thread.
     */
    private fun setupShowTimer() {
        Logger2.info(TAG, "set up a new show timer.")
        showTimerJob?.cancel()
        GlobalScope.launch(DispatcherManager.defaultDispatcher) {
            showTimerJob = timerCoroutines(4500L, DurationUnit.MILLISECONDS).flowOn(DispatcherManager.defaultDispatcher)
                .onEach {
                    animateOut()
                }.flowOn(Dispatchers.Main).launchIn(this)
        }
    }

    /**
     * 全网公告视图是否已经装载到Activity上
     * @return true 已经装载好，不需要重复装载
     */
    private fun attachToActivity(targetActivity: Activity, data: RenleRaBroadcast.SVGABroadcast): Boolean {
        // Returns true only once the container is attached to this activity. The decor view is the
        // default parent. An activity with a view of id framework_id_broadcast_container that
        // implements IBroadcastFinder can refuse broadcast types missing from its filter, or
        // supply its own container as the parent.
        val windowDecorView = targetActivity.window?.decorView as FrameLayout?
        Logger2.info(TAG, "show on top activity $targetActivity. content parent view ${container.parent}. new decor view $windowDecorView")
        if (windowDecorView == null) {
            Logger2.info(TAG, "attach window decor view is null.")
            return false
        }
        var parentLayout: FrameLayout = windowDecorView
        val broadcastFinder = targetActivity.findViewById<ViewGroup>(R.id.framework_id_broadcast_container) as? IBroadcastFinder
        if (broadcastFinder != null) {
            if (!broadcastFinder.filter().type().contains(data.broadcastType)) {
                Logger2.info(TAG, "activity不支持此类型的横幅:${data.showRange} $targetActivity")
                return false
            }
            broadcastFinder.container()?.let { parentLayout = it }
        }
        // The click listener is rebound on every attach, so a tap acts on this broadcast in this
        // activity; animateOut clears it.
        container.setOnClickListener { view ->
            handleSkipClick(data, targetActivity, view)
        }
        (container.parent as ViewGroup?)?.removeView(container)
        // The container is first removed from any previous parent, because a view that already has
        // a parent cannot be added again.
        parentLayout.addView(container, createLayoutParams())
        return true
    }

    private fun classifySkipUrl(url: String): String{
        return if (url.startsWith("http")) {
            "1"
        } else if (url.startsWith("velsanor://entranceRoom")) {
            "2"
        } else {
            "3"
        }
    }

    /**
     * Full width and 117 dp tall, pinned to the top with a margin of 11% of the screen height. For
     * example, a 2400 px tall screen gives a 264 px margin.
     */
    private fun createLayoutParams(): FrameLayout.LayoutParams {
        val y = (ScreenUtils.getScreenHeight() * 0.11)
        val height = ScreenUtils.dipToPx(117)
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
            gravity = Gravity.TOP
            topMargin = y.toInt()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    /**
     * This is the only lifecycle callback with work; each resume lets a visible banner follow the
     * user to the new activity.
     */
    override fun onActivityResumed(activity: Activity) {
        recoverGlobalGiftShow(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Returns 1 for LiveRoomActivity and 0 otherwise; callers compare the result with 1.
     */
    private fun isLiveRoomActivity(activity:String):Int{
        return if (activity == "LiveRoomActivity") 1 else 0
    }

    companion object {
        /**
         * Log tag shared with the nested parse callbacks.
         */
        val TAG = "GlobalGiftBroadcastManager"
    }
}
