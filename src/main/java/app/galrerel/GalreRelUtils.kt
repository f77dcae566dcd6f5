/*
 * Helpers for entry-show animations in a voice group: they build and resolve the string key that
 * ties a FamilyUserEntryShow to its animation fragment, choose the fragment class by show type,
 * derive SVGA durations and fallback font sizes and colours, and silence an SVGA animation's
 * sound. createFragment stores buildEntryKey's result under "modeKey" in the fragment arguments.
 * findEntryShowByKey later reads that key back and fetches the show from the special queue's cache
 * first, then the normal one. GalreRelUtils offers the same helpers as plain calls that delegate
 * to these extensions.
 */
package app.galrerel

import android.graphics.Color
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import app.log3.Logger2
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcPush.FamilyUserEntryShow
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.gift.ext.replaceFragment
import com.norvino.voicegroup.galrerel.anim.FullMp4AnimPlayFragment
import com.norvino.voicegroup.galrerel.anim.FullSVGAAnimPlayFragment
import com.norvino.voicegroup.galrerel.anim.MixedAnimPlayFragment
import com.norvino.voicegroup.galrerel.anim.NormalAnimPlayFragment
import com.norvino.voicegroup.galrerel.anim.TopStripSVGAAnimPlayFragment
import com.norvino.voicegroup.galrerel.anim.base.GalreRelAnimPlayFragment
import com.norvino.voicegroup.galrerel.queue.GalreRelNormalAnimPlayQueue
import com.norvino.voicegroup.galrerel.queue.GalreRelSpecialAnimPlayQueue
import com.lorranex.meta.privacy.fix.ReflectionHook
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 停止播放进场动效音乐
 */
fun stopVideoSound(entity: SVGAVideoEntity?) {
    try {
        // A null entity gives a null field and an early return, so reflection runs only for a real
        // entity; a missing field throws NoSuchFieldException, which the catch below logs.
        val methodField = entity?.let { SVGAVideoEntity::class.java.getDeclaredField("soundPool") }
        if (methodField == null) return
        methodField.isAccessible = true
        val soundPool = ReflectionHook.getFieldValue(methodField, entity) as? SoundPool ?: return
        // autoPause pauses every active stream of this pool rather than releasing it, so the
        // sounds could be resumed later with autoResume.
        soundPool.autoPause()
    } catch (e: Exception){
        Logger2.errorFormatWithThrowable("GalreRel.stopVideoInVoiceGroup", "err:", e)
    }
}

fun Int.getFontSizeOrDefault(): Float {
    // Zero falls back to 14; any other value, negatives included, is used unchanged.
    return if (this == 0) {
        14f
    } else {
        this.toFloat()
    }
}

fun String?.parseColorOrDefault(defaultColor: Int? = null): Int {
    if (this == null) {
        return defaultColor ?: -1
    }

    // A string that parseColor rejects throws IllegalArgumentException, which runCatching turns
    // into null, so the same fallback as for a null string applies: defaultColor, then -1.
    return kotlin.runCatching {
        Color.parseColor(this)
    }.getOrNull() ?: defaultColor ?: -1
}

/**
 * Duration is the frame count times whole milliseconds per frame, and 1000 / FPS uses integer
 * division: 60 frames at 30 FPS gives 60 * 33 = 1980 ms. Zero frames still counts as one frame,
 * and a null entity gives 0.
 */
fun SVGAVideoEntity?.getDurationMs(): Long {
    return if (this == null) {
        0
    } else {
        ((maxOf(0, this.frames - 1) - 0 + 1) * (1000 / this.FPS) / 1.0).toLong()
    }
}

fun SVGAVideoEntity.isDefaultSize(): Boolean {
    val h = this.videoSize.height.toInt()
    val w = this.videoSize.width.toInt()
    // Both sides are truncated to Int before comparing, so a width of 750.9 still matches.
    return w == 750 && h == 1624
}

fun Bundle?.findEntryShowByKey(): FamilyUserEntryShow? {
    if (this == null) {
        return null
    }

    val modeKey = getString("modeKey")
    if (modeKey == null) {
        return null
    }
    // When both queues hold the key, the special queue's show wins.
    val show = GalreRelSpecialAnimPlayQueue.getCachedShow(modeKey)
    return show ?: GalreRelNormalAnimPlayQueue.getCachedShow(modeKey)
}

fun FamilyUserEntryShow.buildEntryKey(): String {
    // A null basePush puts the text "null" in the last part; for example, id 5 and user 42 give
    // "5_42_null".
    return "${this.entryShowId}_${this.userId}_${this.basePush?.timestamp}"
}

@Suppress("UNCHECKED_CAST")
fun <A: GalreRelAnimPlayFragment> FamilyUserEntryShow.createFragment(): A? {
    // A type outside the five cases, or a created fragment that is not an A, returns null before
    // any arguments are set.
    val fragment: A? = when (this.type) {
        FamilyCommonEnums.EntryShowType.EST_MP4 -> FullMp4AnimPlayFragment()
        FamilyCommonEnums.EntryShowType.EST_SVGA_MP4 -> MixedAnimPlayFragment()
        FamilyCommonEnums.EntryShowType.EST_SVGA -> FullSVGAAnimPlayFragment()
        FamilyCommonEnums.EntryShowType.EST_STRIP_SVGA -> TopStripSVGAAnimPlayFragment()
        FamilyCommonEnums.EntryShowType.EST_DEFAULT -> NormalAnimPlayFragment()
        else -> null
    } as? A
    if (fragment == null) {
        return null
    }
    val bundle = Bundle()
    // findEntryShowByKey reads this key back inside the fragment, and it resolves only while a
    // queue still caches the show under it.
    bundle.putString("modeKey", this.buildEntryKey())
    fragment.arguments = bundle
    return fragment
}

@Suppress("UNCHECKED_CAST")
fun <A: GalreRelAnimPlayFragment, B: FamilyUserEntryShow> Fragment.inflateAnimFragment(view: View
                                                                                       , viewStubId: Int, model: B): A? {
    // The stub is inflated and the resulting view's id becomes the fragment container; inflating
    // the same stub again throws IllegalStateException because it no longer has a parent.
    val fragment = replaceFragment(view.findViewById<ViewStub>(viewStubId)
        .inflate().id, model.createFragment<GalreRelAnimPlayFragment>())
    // The cast to A is unchecked, so a caller expecting the wrong subtype gets a
    // ClassCastException where it uses the result.
    return if (fragment is GalreRelAnimPlayFragment) fragment as A else null
}

fun Long.isCurrentUser(): Boolean {
    return VoiceGroupManager.getLoginUid() == this
}

/**
 * 停止进场动效的声音
 * @param anim 进场动效容器[SVGAImageView]
 */
fun stopVideoInView(anim: SVGAImageView?) {
    // A drawable that is absent or not an SVGADrawable gives a null entity, which stopVideoSound
    // ignores.
    val svgaDrawable = (anim?.drawable) as? SVGADrawable
    val entry = svgaDrawable?.videoItem
    stopVideoSound(entry)
}

/**
 * The helpers above in the call form the callers use: GalreRelUtils.buildEntryKey(show) and so on.
 */
object GalreRelUtils {
    fun getFontSizeOrDefault(size: Int): Float = size.getFontSizeOrDefault()

    fun parseColorOrDefault(color: String?, defaultColor: Int? = null): Int = color.parseColorOrDefault(defaultColor)

    fun getDurationMs(entity: SVGAVideoEntity?): Long = entity.getDurationMs()

    fun isDefaultSize(entity: SVGAVideoEntity): Boolean = entity.isDefaultSize()

    fun findEntryShowByKey(arguments: Bundle?): FamilyUserEntryShow? = arguments.findEntryShowByKey()

    fun buildEntryKey(show: FamilyUserEntryShow): String = show.buildEntryKey()

    fun isCurrentUser(uid: Long): Boolean = uid.isCurrentUser()

    /**
     * The package qualifier is needed because an unqualified call here would resolve to this
     * member and recurse.
     */
    fun stopVideoInView(anim: SVGAImageView?) = app.galrerel.stopVideoInView(anim)
}
