/*
 * Shows a rewarded video ad inside its host activity. When the view is created, it waits a short
 * time, under a timeout, for a preloaded ad from CSJManagerHolder and shows it with the listener
 * below; if no ad arrives, it swaps in RewardAdRetryFragment. The listener records when the ad
 * appears, sends show, duration and reward events through the IWellato service, and clears the
 * holder's cached ad. Results go back to the activity on its intent as "transId" and "request_id",
 * and the activity is finished when the ad closes.
 */
package com.dorvarex.velsanor.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

class RewardAdFragment : Fragment() {
    private val logTag = "CSJ-RewardAdFragment"

    /**
     * Defaults to "1". It is overwritten from the "from" argument in onViewCreated and is sent
     * only by reportAdRequest.
     */
    private var from = "1"

    /**
     * Holds the loaded ad's adId, which is also written to the intent extra "transId".
     */
    private var transId = ""

    /**
     * 唯一标识每次广告请求
     */
    private var requestId = ""

    /**
     * 方便计算广告观看时长，以本地时间为准
     */
    private val timeStart: AtomicReference<Long> = AtomicReference()

    private val adListener = object : TTRewardVideoAd.RewardAdInteractionListener {
        // Set by onVideoComplete or by a valid onRewardArrived, and read in onAdClose to decide
        // whether the intent keeps its transId.
        var rewarded: Boolean = false
        override fun onAdShow() {
            // reportDuration subtracts this start time from the current time and divides by 1000.
            // For example, shown at 10,000 ms and ended at 40,500 ms gives "30".
            timeStart.getAndSet(System.currentTimeMillis())
            reportAdRequest(transId, requestId)
            CSJManagerHolder.clearCachedAd()
            Logger2.info(logTag, "onAdShow")
        }

        override fun onAdVideoBarClick() {
            Logger2.info(logTag, "onAdVideoBarClick")
        }

        override fun onAdClose() {
            CSJManagerHolder.clearCachedAd()
            Logger2.info(logTag, "onAdClose complete:" + rewarded)
            // Without a reward, the extra is blanked so the host activity sees an empty transId.
            if (!rewarded)
                activity?.intent?.putExtra("transId", "")
            lifecycleScope.launch {
                // runCatching means any exception from finishing the activity is swallowed.
                kotlin.runCatching { activity?.finish() }
            }
        }

        override fun onVideoComplete() {
            rewarded = true
            Logger2.info(logTag, "onVideoComplete transId:" + transId)
            reportDuration(requestId, "1")
            CSJManagerHolder.clearCachedAd()
        }

        override fun onVideoError() {
            CSJManagerHolder.clearCachedAd()
            Logger2.info(logTag, "onVideoError")
            lifecycleScope.launch {
                // Uses add rather than replace, so the retry fragment is placed on top of this
                // one.
                requireActivity().supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, RewardAdRetryFragment::class.java, Bundle())
                        .commitNowAllowingStateLoss()
            }
        }

        override fun onRewardVerify(isRewardValid: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
            Logger2.info(logTag, "onRewardVerify :rewardAmount" + rewardAmount)
        }

        override fun onSkippedVideo() {
            CSJManagerHolder.clearCachedAd()
            reportDuration(requestId, "2")
            // When the config JSON has reqIfSkip set to true, a skip blanks transId the same way
            // an unrewarded close does.
            AppConfigV2.getJson(AppConfigKey.QUERY_CSJ_KEY)?.let {
                if (it.optBoolean("reqIfSkip")) {
                    activity?.intent?.putExtra("transId", "")
                }
            }
            Logger2.info(logTag, "onSkippedVideo")
        }

        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            Logger2.info(logTag, "onRewardArrived isRewardValid:" + isRewardValid)
            if (isRewardValid)
                rewarded = true
            // The reward amount comes from the extra bundle and falls back to 0 when the bundle or
            // key is absent.
            reportReward(transId, requestId, rewardType, extraInfo?.getInt("reward_extra_key_reward_amount") ?: 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            LoadingDialogV2Helper.showLoadingDialog2(context)
            // The "loadType" argument must name a TTAdLoadType constant, because valueOf throws
            // for any other string. A missing argument means PRELOAD.
            val loadType =
                    TTAdLoadType.valueOf(arguments?.getString("loadType") ?: TTAdLoadType.PRELOAD.name)
            from = arguments?.getString("from") ?: "1"
            val first = arguments?.getBoolean("firstLoad") == true
            // The first load gets 10 s and later loads get 5 s. The 500 ms delay below counts
            // against this limit.
            val time = if (first) 10000L else 5000L
            val adRealtime = withTimeoutOrNull(time) {
                // 延时弹出广告
                delay(500)
                val ad = CSJManagerHolder.preloadAd(loadType)
                // In debug builds, the "btn_ad_failed" preference forces a null result so the
                // retry path can be exercised.
                if (AppContextUtil.isDebug && PreferenceHelper.getInstance().getBooleanOrDefault("btn_ad_failed", false)) {
                    null
                } else {
                    ad
                }
            }
            // withTimeoutOrNull returns null on timeout, which leads to the retry path.
            val showSuccess = if (adRealtime != null) {
                LoadingDialogV2Helper.dismissLoadingDialog2(context)
                transId = adRealtime.adId
                val ad = adRealtime.ad
                // Falls back to an empty string when the ad or its "request_id" entry is missing.
                requestId = ad?.mediaExtraInfo?.get("request_id")?.toString().orEmpty()
                activity?.intent?.putExtra("transId", transId)
                activity?.intent?.putExtra("request_id", requestId)
                ad?.rewardAdInteractionListener = adListener
                // 弹出广告
                ad?.showRewardVideoAd(
                        requireActivity(),
                        TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                        "scenes_test"
                )

                // A result whose ad is null still counts as a failure and leads to the retry
                // fragment.
                ad != null
            } else {
                false
            }

            if (!showSuccess) {
                LoadingDialogV2Helper.dismissLoadingDialog2(context)
                Logger2.error(logTag, "null ad")
                lifecycleScope.launch {
                    // replace removes this fragment and shows the retry screen in its place.
                    requireActivity().supportFragmentManager.beginTransaction()
                            .replace(android.R.id.content, RewardAdRetryFragment::class.java, Bundle())
                            .commitNowAllowingStateLoss()
                }
            }
        }
    }

    private fun reportReward(traceId: String, cid: String, reqId: Int, source: Int) {
        // Sends, in order: cid, the current user id, the current time in whole seconds, reqId and
        // source.
        Axis.getService(IWellato::class.java)?.sendEvent(
                "514025", "0001", cid, AccountManager.getCurrentUserId().toString(), (System.currentTimeMillis() / 1000).toString(), reqId.toString(), source.toString()
        )
    }

    private fun reportDuration(cid: String, completion: String) {
        val uid = AccountManager.getCurrentUserId()
        Axis.getService(IWellato::class.java)?.sendEvent(
                "514024",
                "0001", cid, uid.toString(), completion,
                ((System.currentTimeMillis() - timeStart.get()) / 1000).toString()
        )
    }

    /**
     * Called from onAdShow. The event carries "3", cid (the requestId), the from value and the
     * user id.
     */
    private fun reportAdRequest(traceId: String, cid: String) {
        val param = HashMap<String, String>()
        val uid = AccountManager.getCurrentUserId()
        param["cid"] = cid
        param["traceId"] = traceId
        param["uid"] = uid.toString()
        param["source"] = ""
        Axis.getService(IWellato::class.java)?.sendEvent(
                "514023",
                "0001", "3", cid, from.toString(), uid.toString()
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ad_layout_fragment_reward, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
