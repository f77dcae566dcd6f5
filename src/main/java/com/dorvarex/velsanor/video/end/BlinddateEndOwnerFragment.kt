/*
 * Shows the room owner's end-of-broadcast summary: guest counts, income and duration over a
 * blurred cover image. onCreate fetches the activity-scoped view model and its broadcast API.
 * onViewCreated sets up the views, then clears the in-room state. initView also stops the preview
 * and the live stream, then fills in the figures from the JSON extend string that the stop
 * callback returns. Every result of that callback asks the report service, if present, to log a
 * LEAVE_ROOM code.
 */
package com.dorvarex.velsanor.video.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.MinimizeRoomEvent
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.gift.BatchGiftSender
import com.google.gson.JsonParser
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import com.dorvarex.velsanor.framework.widget.setClickListener
import tv.athena.util.common.SizeUtils

class BlinddateEndOwnerFragment : BaseFragment() {
    private var viewModel: BlinddateViewModel? = null
    /**
     * 推流初始化APi ，主播推流接口
     */
    private var broadcastApi: IBroadcastComponentApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this is the same instance the host activity and its other
        // fragments use; onDestroy releases that shared instance.
        viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
        //主播推流接口
        broadcastApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.info(TAG, "BlinddateEndOwnerFragment onCreateView")
        return layoutInflater.inflate(R.layout.layout_broadcaster_end_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after initView, so stopLive has already been requested before the room state is
        // cleared.
        exitBlinddateRoom()
    }

    private fun exitBlinddateRoom() {

        // Marks the user as no longer in the room.
        Axis.getService(IBlinddate::class.java)?.setIsInBlinddateRoom(false, 4)
        Sly.post(MinimizeRoomEvent(showView = false))
        // Tears down the shared batch gift sender singleton.
        BatchGiftSender.instance.destroy()
    }


    private fun initView() {
        /**
         * 处理完成按钮
         */
        requireView().findViewById<TextView>(R.id.tv_end_done)?.let { it.setClickListener {
            // Finishes the whole host activity, not just this fragment.
            activity?.finish()
        } }

        /**
         * 处理收费图标大小、边距
         */
        val mLiveIcon = resources.getDrawable(R.drawable.icon_coin_big)
        // The icon is sized to 12dp square here because setCompoundDrawablesRelative uses the
        // drawable's own bounds rather than its intrinsic size.
        mLiveIcon.setBounds(0, 0, SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
        requireView().findViewById<TextView>(R.id.income_text)!!.compoundDrawablePadding = SizeUtils.dp2px(4f)
        requireView().findViewById<TextView>(R.id.income_text)!!
                .setCompoundDrawablesRelative(mLiveIcon, null, null, null)

        /**
         * 相关字体处理
         */
        requireView().findViewById<TextView>(R.id.tv_male_guest_value)!!.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        requireView().findViewById<TextView>(R.id.tv_female_guest_value)!!.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        requireView().findViewById<TextView>(R.id.tv_duration_value)!!.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        requireView().findViewById<TextView>(R.id.tv_income_value)!!.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")

        /**
         * 处理背影
         */
        viewModel?.let {
            // Uses the uploaded cover when it is neither null nor empty, otherwise the owner's
            // avatar; if both are missing, imgUrl is null and the placeholder colour is shown.
            it.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.let { roomInfo ->
                val imgUrl = if (!roomInfo.channelInfo?.uploadCoverUrl.isNullOrEmpty()) roomInfo.channelInfo?.uploadCoverUrl else roomInfo.owUser?.avatarUrl
                val iv_end_background = requireView().findViewById<ImageView>(R.id.iv_end_background)
                GlideUtils.loadBlurImage(iv_end_background, imgUrl, R.drawable.live_padding_color, 25, 6)
            }
        }

        /**
         * 停止预览
         */
        broadcastApi?.stopPreview()

        /**
         * 关播
         */
        broadcastApi?.stopLive(object : IDataCallback<LpfMedia.EndLiveResp> {

            // The reply can arrive after the fragment is detached, so views are touched only while
            // extend has content, the activity exists and the fragment is added.
            override fun onDataLoaded(result: LpfMedia.EndLiveResp) {
                Logger2.debug(TAG, "broadcast end ,result = ${result.extend}")
                if (!result.extend.isNullOrEmpty() && activity != null && isAdded) {
                    CrashGuard.guard({
                        // A missing key makes get return null, and the asString call then throws;
                        // a failure in this first block is expected to reach the second block,
                        // which reports 1001.
                        val extendInfo = JsonParser().parse(result.extend).asJsonObject
                        requireView().findViewById<TextView>(R.id.tv_male_guest_value)!!.text = extendInfo.get("maleCount").asString
                        requireView().findViewById<TextView>(R.id.tv_female_guest_value)!!.text = extendInfo.get("femaleCount").asString
                        requireView().findViewById<TextView>(R.id.tv_income_value)!!.text = extendInfo.get("income").asString

                        // liveDuration is in milliseconds. For example, 3725000 gives 3725 % 60 =
                        // 5 seconds, 62 % 60 = 2 minutes and 1 hour, shown as 01:02:05.
                        val time = extendInfo.get("liveDuration").asLong

                        var second = (time / 1000 % 60).toString()
                        var minute = (time / (1000 * 60) % 60).toString()
                        // Hours are not wrapped, so a stream of 100 hours or more shows three or
                        // more hour digits.
                        var hour = (time / (1000 * 60 * 60)).toString()

                        // Pads single digits to two; values that already have two digits pass
                        // through unchanged.
                        second = if (second.length == 1) {
                            "0$second"
                        } else {
                            second
                        }

                        minute = if (minute.length == 1) {
                            "0$minute"
                        } else {
                            minute
                        }

                        hour = if (hour.length == 1) {
                            "0$hour"
                        } else {
                            hour
                        }

                        requireView().findViewById<TextView>(R.id.tv_duration_value)!!.text = String.format("%s:%s:%s", hour, minute, second)
                        //send report when data success
                        Axis.getService(IReportCode::class.java)
                                ?.reportReturnCode(ReportCodeURI.LEAVE_ROOM, "1000")
                    }, {
                        Logger2.error(TAG, "end data parse error,$it")
                        Axis.getService(IReportCode::class.java)
                                ?.reportReturnCode(ReportCodeURI.LEAVE_ROOM, "1001")
                    })
                } else {
                    // Code 1002 covers both an empty extend string and a fragment that is no
                    // longer attached.
                    Axis.getService(IReportCode::class.java)
                            ?.reportReturnCode(ReportCodeURI.LEAVE_ROOM, "1002")
                }
            }

            // The platform's error code is reported as-is in place of the 1000-series codes.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Axis.getService(IReportCode::class.java)
                        ?.reportReturnCode(ReportCodeURI.LEAVE_ROOM, errorCode.toString())
            }
        })
    }

    override fun onDestroy() {
        // Releases the shared view model before the base class runs its own teardown.
        viewModel?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Public read-only accessor for the private TAG.
         */
        val tag: String
            get() = TAG
        private val TAG: String = "BlinddateEndOwnerFragment"
    }
}
