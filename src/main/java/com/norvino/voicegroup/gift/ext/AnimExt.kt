/*
 * Turns a received gift message into a playable gift model and routes it to playback.
 * `withGiftModels` casts the data to `UsedMessage` or `UsedMultipleMessage`. `prepareGift` then
 * fills ids and prop info, either synchronously or through an async callback. Next,
 * `createGiftModel` picks an item type from the media present, and `enqueueGiftModel` sends the
 * item to the download, animation or play-bar queue. At play time, `inflateAnimFragment` inflates
 * a `ViewStub` and installs the fragment chosen by `getAnimFragmentClass`, passing the item's key
 * under "modeKey".
 */
package com.norvino.voicegroup.gift.ext

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import app.family.PropInfo
import tv.athena.core.axis.Axis
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.callback.IPropInfoResult
import com.norvino.voicegroup.gift.anim.FullMp4AnimPlayFragment
import com.norvino.voicegroup.gift.anim.FullSVGAAnimPlayFragment
import com.norvino.voicegroup.gift.anim.MixedAnimPlayFragment
import com.norvino.voicegroup.gift.anim.base.GiftAnimPlayFragment
import com.norvino.voicegroup.gift.bean.BaseGiftData
import com.norvino.voicegroup.gift.bean.UsedMessage
import com.norvino.voicegroup.gift.bean.UsedMultipleMessage
import com.norvino.voicegroup.gift.queue.FileDownloadQueue
import com.norvino.voicegroup.gift.queue.GiftAnimPlayQueue
import com.norvino.voicegroup.gift.queue.GiftPlayBarQueue
import java.io.File
import tv.athena.util.encode.Md5Utils
import giftmodel.DownloadItem
import giftmodel.FullscreenItem
import giftmodel.Mp4Item
import giftmodel.MixedItem
import giftmodel.PlainItem

/**
 * A null `propInfo` leaves every field untouched. The real-prop icon and name are written only
 * when `mExpand` already exists.
 */
fun BaseGiftData.applyPropInfo(propInfo: PropInfo?) {
    if (propInfo == null) {
        return
    }
    bzPropName = propInfo.propName
    bzPropIcon = propInfo.propIconUrl
    bzFullscreen = propInfo.fullscreen
    bzHalfScreenVideoUrl = propInfo.halfScreenVideoUrl
    bzFullScreenVideoUrl = propInfo.fullScreenVideoUrl
    isForceFullScreen = propInfo.isForceFullScreen
    mExpand?.let {
        it.bzRealPropsIcon = propInfo.realPropsIcon
    }
    mExpand?.let {
        it.bzRealPropsName = propInfo.realPropsName
    }
    price = propInfo.amount
    successive = propInfo.successive
    displayDuration = propInfo.displayDuration
    iconUrl = propInfo.iconUrl
}

/**
 * `giftId` prefers the box's real prop id and falls back to `propsId` when that id is 0. For
 * example, realPropsId 0 with propsId 57 gives giftId 57.
 */
fun BaseGiftData.prepareGift(senderId: Long, propsId: Long, count: Long, block: (BaseGiftData)->Unit) {
    val boxReallyPropId = getBoxReallyPropId()
    giftId = boxReallyPropId
    if (giftId == 0L) {
        giftId = propsId
    }
    this.senderId = senderId
    // Without `mExpand`, group and target reset to 0. With it, `sendGiftType` changes only for
    // animation type 2 and otherwise keeps its value.
    if (mExpand == null){
        groupId = 0
        target = 0
    } else {
        groupId = mExpand!!.getGroupid()
        target = mExpand!!.getTarget()
        mExpand?.let {
            if (it.getGiftAnimationType() == 2) {
                sendGiftType = 2
            }
        }
    }
    this.count = count.toInt()
    this.isSendFromMe = VoiceGroupManager.getLoginUid() == senderId

    // The synchronous lookup is tried first. Only a null result starts the async lookup, whose
    // callback applies the info and then calls `block`. If no `IFamilyCall` service is returned,
    // neither lookup runs and `block` is not called.
    val result = Axis.getService(IFamilyCall::class.java)?.getPropById(propsId, boxReallyPropId, expand)
    if (result == null) {
        Axis.getService(IFamilyCall::class.java)?.getPropByIdAsync(propsId, boxReallyPropId, expand, object : IPropInfoResult {
            override fun onPropInfo(propInfo: PropInfo?) {
                applyPropInfo(propInfo)
                block(this@prepareGift)
            }
        })
    } else {
        applyPropInfo(result)
        block(this)
    }
}

/**
 * The two casts are independent, so data of neither type produces no model. A missing
 * `senderUserInfo` gives sender 0, which `isMyGift` treats as the current user.
 */
fun BaseGiftData.withGiftModels(block: (giftModel: DownloadItem) -> Unit){
    (this as? UsedMessage)?.apply {
        prepareGift(uid, propsId, propsCount) {
            block(it.createGiftModel())
        }
    }

    (this as? UsedMultipleMessage)?.apply {
        prepareGift(senderUserInfo?.uid ?: 0, propsId, propsCount) { giftModel ->
            block(giftModel.createGiftModel())
        }
    }
}

/**
 * Branch order matters: MP4 plus fullscreen gives `MixedItem`, MP4 alone gives `Mp4Item`,
 * fullscreen alone gives `FullscreenItem`, and anything else gives `PlainItem`.
 */
fun BaseGiftData.createGiftModel(): DownloadItem {
    return if (isMp4 && isFullscreen){
        MixedItem(fullscreen, getMp4Url(), this)
    } else if (isMp4){
        Mp4Item(getMp4Url(), this)
    } else if (isFullscreen){
        FullscreenItem(fullscreen, this)
    } else {
        PlainItem(this)
    }
}

/**
 * 创建动画fragment
 */
fun <A : GiftAnimPlayFragment> DownloadItem.newAnimFragment(): A? {
    // `PlainItem` and other unmapped types return null here. The reflective call requires the
    // fragment class to have a public no-argument constructor.
    val clz = getAnimFragmentClass() ?: return null
    val fragment = clz.getConstructor().newInstance() as? GiftAnimPlayFragment ?: return null
    fragment.arguments = Bundle().apply {
        putString("modeKey", key)
    }
    // This is an unchecked cast to the caller's type `A`.
    return fragment as? A
}

fun DownloadItem.getAnimFragmentClass(): Class<*>? {
    return when(this){
        is FullscreenItem -> FullSVGAAnimPlayFragment::class.java
        is Mp4Item -> FullMp4AnimPlayFragment::class.java
        is MixedItem -> MixedAnimPlayFragment::class.java
        else -> null
    }
}

/**
 * MP4 and mixed items go to the download queue first. Fullscreen items go straight to the
 * animation play queue, and all others go to the play bar.
 */
fun DownloadItem.enqueueGiftModel() {
    when(this){
        is Mp4Item -> FileDownloadQueue.addToDownLoadQueue(this)
        is MixedItem -> FileDownloadQueue.addToDownLoadQueue(this)
        is FullscreenItem -> GiftAnimPlayQueue.addToPlayQueue(this)
        else -> GiftPlayBarQueue.addToPlayQueue(this)
    }
}

fun <A : GiftAnimPlayFragment,  B: DownloadItem > Fragment.inflateAnimFragment(view: View, viewStubId: Int, giftModel: B): A? {
    // A `ViewStub` can be inflated only once. The inflated view's id then serves as the container
    // for the fragment transaction.
    val stub = view.findViewById<ViewStub>(viewStubId)
    val inflate = stub.inflate()
    val fragment = replaceFragment(inflate.id, giftModel.newAnimFragment<A>())
    return fragment as? A
}

fun Fragment.replaceFragment(resRd: Int, fragment: Fragment?): Fragment?{
    if (fragment == null){
        return null
    }
    // `commitAllowingStateLoss` does not throw when state is already saved. The transaction runs
    // asynchronously, so the fragment is returned before it is attached.
    childFragmentManager.beginTransaction().replace(resRd, fragment).commitAllowingStateLoss()
    return fragment
}

/**
 * Returns null when the string or directory is null, or when the "voiceGroup" folder cannot be
 * created. Otherwise the file name is the MD5 of the string, so the same string always maps to the
 * same file.
 */
fun String?.getVoiceGroupCacheFile(dir: File?): File? {
    if (this == null) {
        return null
    }
    if (dir == null) {
        return null
    }
    val file = File(dir, "voiceGroup")
    if (!file.exists()) {
        if (!file.mkdirs()) {
            return null
        }
    }
    return File(file, Md5Utils.md5OfString(this))
}
