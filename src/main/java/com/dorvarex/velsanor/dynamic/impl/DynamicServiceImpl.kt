/*
 * Implements the dynamic-feed service registered for IDynamicService. It supplies feed fragments,
 * starts the list, publish and detail screens, and turns a user's feed into a flat list of image
 * URLs. requestDynamicImageList chooses the own-feed query or the other-user query by comparing
 * against the logged-in id. showDynamicGuideDialog checks a stored last-shown time (except for
 * PROFILE), then a server permission check, then posts to the activity's decor view before
 * building a guide dialog for the chosen type. One DynamicTransInfo is kept in memory across set,
 * get and clear, and init must run before unicast operation events can reach
 * dynamicOperationUniCast.
 */
package com.dorvarex.velsanor.dynamic.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.account.AccountManager
import app.log3.Logger2
import app.profile.info.buildBasicInfoItems
import com.velsanor.proto.nano.RenleRaDynamic
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.DynamicFragment
import com.dorvarex.velsanor.dynamic.DynamicProfileListActivity
import com.dorvarex.velsanor.dynamic.PositiveEnergyFragment
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity
import com.dorvarex.velsanor.dynamic.dialogs.DynamicGuideDialog
import com.dorvarex.velsanor.dynamic.dialogs.DynamicOperationDialog
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishActivity
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = IDynamicService::class)
class DynamicServiceImpl : IDynamicService {

    companion object {
        private const val TAG = "DynamicServiceImpl"
    }

    /**
     * Single in-memory slot: a later set replaces the earlier value, and it is not persisted, so
     * it lives only as long as this service instance.
     */
    private var cachedDynamicInfo: DynamicTransInfo? = null
    override fun init() {
        // Registers this instance as a Sly subscriber, which the @MessageBinding handler at the
        // end of the class relies on to receive ServiceUnicastEvent messages.
        Sly.subscribe(this)
    }

    override fun newDynamicFragment(): AbsBaseFragment {
        return DynamicFragment()
    }

    override fun newEnergyFragment(): AbsBaseFragment {
        return PositiveEnergyFragment()
    }

    override fun sendDynamicTipDialogNeed(activity: FragmentActivity) {
        DynamicPublishService.showPendingTipsSafely(activity)
    }

    override fun toDynamicListActivity(context: Context, userId: Long, nickName: String) {
        DynamicProfileListActivity.startAct2(context, userId, nickName)
    }

    override fun toDynamicPublishActivity(activity: Activity) {
        DynamicPublishActivity.start(activity)
    }

    override fun toDynamicDetailActivity(activity: Activity?, dynamicId: Long, fromNotice: Boolean, dynamicInfo: SpfAsyncdynamic.DynamicShowInfo?, source: DynamicDetailSource) {
        // When the caller already holds the item, it is stored in DynamicRepository under
        // dynamicId before the screen starts; with null, only the id is passed on, and a null
        // activity is forwarded unchanged.
        if (dynamicInfo != null) {
            Logger2.info(TAG, "toDynamicDetailActivity() dynamic exist, dynamicId: $dynamicId")
            DynamicRepository.cacheDynamicInfo(dynamicId, dynamicInfo)
        }
        DynamicDetailActivity.startAct(activity, dynamicId, fromNotice, source)
    }

    override fun requestDynamicImageList(userId: Long, currentId: Long, callback: (List<String>) -> Unit) {
        val currentUserId = AccountManager.getCurrentUserId()
        // The own feed and another user's feed use different repository calls with different
        // response types, which is why two separate collectors exist; both receive the same first
        // argument, 1L.
        if (userId == currentUserId) {
            DynamicRepository.fetchMyDynamicList(1L, currentId) {
                collectMyImageUrls(it, callback)
            }
        } else {
            DynamicRepository.queryOtherDynamicList(1L, userId, currentId) {
                collectOtherImageUrls(it, callback)
            }
        }
    }

    /**
     * Flattens the response in order: an item with mediaType 2 adds every pic URL, and any other
     * type adds its video cover URL. A null pic or cover skips only that item through
     * return@forEach. A null response still calls back with an empty list, so the callback runs on
     * every path. Example: items with pics [a, b] and a video with cover c give [a, b, c].
     */
    private fun collectOtherImageUrls(resp: SpfAsyncdynamic.QueryOtherDynamicListRespV3?, function: (List<String>) -> Unit) {
        if (resp == null) {
            function(ArrayList())
            return
        }
        val imageUrls = arrayListOf<String>()
        resp.dynamicShowInfo.forEach {
            val dynamicInfo = it.dynamicInfo
            if (dynamicInfo.mediaType == 2) {
                for (url in dynamicInfo.pic ?: return@forEach) {
                    imageUrls.add(url)
                }
            } else {
                imageUrls.add(dynamicInfo.videoInfo.coverUrl ?: return@forEach)
            }
        }
        function(imageUrls)
    }

    /**
     * Same rules as collectOtherImageUrls, applied to the own-feed response type; change both
     * together so that both feeds produce the same kind of list.
     */
    private fun collectMyImageUrls(resp: SpfAsyncdynamic.GetMyDynamicListV2Resp?, function: (List<String>) -> Unit) {
        if (resp == null) {
            function(ArrayList())
            return
        }
        val imageUrls = arrayListOf<String>()
        resp.dynamicShowInfo.forEach {
            val dynamicInfo = it.dynamicInfo
            if (dynamicInfo.mediaType == 2) {
                for (url in dynamicInfo.pic ?: return@forEach) {
                    imageUrls.add(url)
                }
            } else {
                imageUrls.add(dynamicInfo.videoInfo.coverUrl ?: return@forEach)
            }
        }
        function(imageUrls)
    }

    override fun showDynamicGuideDialog(
        context: ComponentActivity,
        guideType: GuideType,
        videoCoverUrl: String?,
        videoUrl: String?,
        newUserInfo: VelsanorUser.UserInfo,
        lastUserInfo: VelsanorUser.UserInfo?
    ) {
        // PROFILE skips the time gate; every other type must pass shouldShowGuide, which reads the
        // last-shown time here but never writes it.
        if (guideType != GuideType.PROFILE && !shouldShowGuide(guideType)) {
            Logger2.info(TAG, "shouldn't show $guideType dynamic guide dialog.")
            return
        }
        // The permission check is asynchronous; a null result or a false hasPermission shows
        // nothing.
        DynamicRepository.checkDynamicPostPermission {
            Logger2.info(TAG, "showDynamicGuideDialog has permission ${it?.hasPermission}, res code ${it?.resCode}.")
            if (it?.hasPermission.isTrueValue()) {
                // Posting defers the dialog to the view's message queue, and a null window means
                // nothing is posted. The finishing/destroyed check inside covers an activity that
                // closed while the request or the post was pending.
                context.window?.decorView?.post {
                    if (context.isFinishing || context.isDestroyed) {
                        Logger2.info(TAG, "showDynamicGuideDialog on a destroyed activity.")
                        return@post
                    }
                    when (guideType) {
                        GuideType.PHOTO -> {
                            val newPhotoList = mutableListOf<String>()
                            // Only photos absent from the previous wall count as new: minus drops
                            // every occurrence of an old URL, then distinct removes repeats.
                            // Example: last [a, b] and new [b, c, c] give [c]. With a null
                            // lastUserInfo, all current photos count.
                            val lastUrls = lastUserInfo?.photoWall?.map {
                                it.standardUrl
                            } ?: mutableListOf()
                            newUserInfo.photoWall?.map {
                                it.standardUrl
                            }?.forEach {
                                newPhotoList.add(it)
                            }
                            val realNewPhotoUrlsUnique = newPhotoList.minus(lastUrls.toList()).distinct()
                            val photoUrls = mutableListOf<String>().apply {
                                if (realNewPhotoUrlsUnique.isNotEmpty()) {
                                    addAll(realNewPhotoUrlsUnique)
                                }
                            }
                            Logger2.info(TAG, "new user photos are $photoUrls.")
                            // No dialog appears when the user added no new photo.
                            if (photoUrls.isNotEmpty()) {
                                DynamicGuideDialog.GuideKeyProvider.DynamicGuideBuilder()
                                    .setGuideType(guideType)
                                    .setPhotoUrls(photoUrls)
                                    .build()
                                    .show(context)
                            }
                        }
                        GuideType.EMOTION -> {
                            // A null aboutMe still shows the dialog, with empty emotion words.
                            val emotionWords = newUserInfo.aboutMe ?: ""
                            DynamicGuideDialog.GuideKeyProvider.DynamicGuideBuilder()
                                .setGuideType(guideType)
                                .setEmotionWords(emotionWords)
                                .build()
                                .show(context)
                        }
                        GuideType.PROFILE -> {
                            val result = newUserInfo.buildBasicInfoItems(
                                Axis.getService(IPersonalService::class.java)?.getProfileBasicInfoShowItems()
                            )
                            DynamicGuideDialog.GuideKeyProvider.DynamicGuideBuilder()
                                .setGuideType(guideType)
                                .setProfileItems(result.subList(0, Math.min(9, result.size)))
                                .build()
                                .show(context)
                        }
                        GuideType.VIDEO -> {
                            // Null video arguments become empty strings, so this builder always
                            // receives non-null text.
                            DynamicGuideDialog.GuideKeyProvider.DynamicGuideBuilder()
                                .setVideoTitle(videoUrl ?: "")
                                .setVideoUrl(videoCoverUrl ?: "")
                                .build()
                                .show(context)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Returns false for a type with an empty key. Otherwise it compares the time since the stored
     * last show with the configured interval. A type that was never shown reads 0 as its last
     * time, so it passes whenever the interval is below the current epoch milliseconds.
     */
    private fun shouldShowGuide(guideType: GuideType): Boolean {
        val keyProvider = DynamicGuideDialog.GuideKeyProvider
        val uniqueKey = keyProvider.buildKey(guideType)
        // The config value is multiplied by 1000 to match millisecond timestamps. Example: 86400
        // becomes 86,400,000 ms, so a guide last shown 3,600,000 ms ago is refused.
        val targetInterval = AppConfigV2.getInt(AppConfigKey.DYNAMIC_GUIDE_INTERVAL) * 1000
        if (TextUtils.isEmpty(uniqueKey)) {
            Logger2.info(TAG, "invalid guide type $guideType, ignored.")
            return false
        }
        val lastShowTime = PreferenceHelper.getInstance().getLongOrDefault(uniqueKey, 0L)
        Logger2.info(TAG, "guideType $guideType last show on $lastShowTime targetInterval $targetInterval ms.")
        val current = System.currentTimeMillis()
        val poorInterval = current - lastShowTime
        // If the device clock has moved back past lastShowTime, the difference is negative and the
        // guide stays hidden.
        return poorInterval >= targetInterval
    }

    override fun setCachedDynamicInfo(info: DynamicTransInfo) {
        cachedDynamicInfo = info
    }

    override fun getCachedDynamicInfo(): DynamicTransInfo? {
        return cachedDynamicInfo
    }

    override fun clearCachedDynamicInfo() {
        cachedDynamicInfo = null
    }

    /**
     * ServiceUnicastEvent 消息处理
     * 非青少年模式下，在栈顶页面显示动态操作弹窗
     */
    @MessageBinding(scheduler = 0)
    fun dynamicOperationUniCast(event: ServiceUnicastEvent) {
        val serverName = event.serverName
        val funcName = event.funcName


        // Only this exact server and function pair is parsed; every other unicast event is ignored
        // without parsing.
        if ("renleRaDynamics" == serverName && "dynamicOperationUniCast" == funcName) {
            val dynamicOperationUniCast = RenleRaDynamic.DynamicOperationUniCast.parseFrom(event.message)

            Logger2.info(TAG, "dynamicOperationUniCast $dynamicOperationUniCast")
            // Only the current top activity is considered; if it is not a BaseActivity, the
            // operation is dropped rather than kept for later.
            val activity = ActivityStack.getTopActivity()
            val serviceLocator = Axis.getService(ITeenagerService::class.java)
            val teenagerMode = serviceLocator?.isTeenagerMode().isTrueValue()
            if (activity is BaseActivity && !teenagerMode) {
                DynamicOperationDialog().also {
                    it.operationData = dynamicOperationUniCast
                    // The dialog is queued through the activity's dialog manager instead of being
                    // shown at once; if that manager is null, the dialog is discarded.
                    activity.dialogManager?.enqueue(it)
                }
            }
        }
    }
}
