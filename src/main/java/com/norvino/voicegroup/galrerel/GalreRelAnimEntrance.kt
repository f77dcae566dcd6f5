/*
 * Hosts the entry-show animations for a voice group: when its view is created it sets up the
 * download queue and the normal and special play queues, then collects each queue's playEvent
 * flow. Each emitted FamilyUserEntryShow is sent to a view stub, with normal shows going to one
 * stub and special shows chosen by type. dispatchShowEntry then either reuses the play fragment
 * cached for that type or inflates a new one. Both collectors share the cache, which is cleared,
 * and both queues released, on destroy.
 */
package com.norvino.voicegroup.galrerel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.family.protocol.FamilyCommonEnums.EntryShowType
import com.duowan.voice.family.protocol.FamilyCommonEnums.EntryShowType.EST_MP4
import com.duowan.voice.family.protocol.FamilyCommonEnums.EntryShowType.EST_STRIP_SVGA
import com.duowan.voice.family.protocol.FamilyCommonEnums.EntryShowType.EST_SVGA
import com.duowan.voice.family.protocol.FamilyCommonEnums.EntryShowType.EST_SVGA_MP4
import com.duowan.voice.family.protocol.svc.FamilySvcPush.FamilyUserEntryShow
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.galrerel.anim.base.GalreRelAnimPlayFragment
import com.norvino.voicegroup.galrerel.queue.GalreRelDownloadQueue
import com.norvino.voicegroup.galrerel.queue.GalreRelNormalAnimPlayQueue
import com.norvino.voicegroup.galrerel.queue.GalreRelSpecialAnimPlayQueue
import com.norvino.voicegroup.galrerel.viewmodel.GalreRelEntranceViewModel
import app.galrerel.inflateAnimFragment
import kotlinx.coroutines.launch
import app.log3.Logger2
import java.util.WeakHashMap

class GalreRelAnimEntrance : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.groupchat_fragment_galrerel_entrance
    private val entranceViewModel by lazy { ViewModelProvider(this)[GalreRelEntranceViewModel::class.java] }
    /**
     * Holds one play fragment per show type, filled by dispatchShowEntry so a stub is inflated
     * only while its type has no cached fragment.
     */
    private val fragmentCache by lazy { WeakHashMap<EntryShowType, GalreRelAnimPlayFragment>() }

    /**
     * Drops cached play fragments before the superclass teardown, then releases both play queues
     * that onViewCreated initialized.
     */
    override fun onDestroy() {
        fragmentCache?.clear()
        super.onDestroy()
        GalreRelSpecialAnimPlayQueue.release()
        GalreRelNormalAnimPlayQueue.release()
    }

    private fun dispatchShowEntry(
        view: View,
        show: FamilyUserEntryShow,
        viewStubId: Int
    ) {
        // Any Throwable is caught and logged, so one failed inflation or play does not end the
        // collecting coroutine and later events still arrive.
        try {
            Logger2.debug("GalreRel.Entrance", "startPlay type:${show.type}")
            // Reuse the fragment cached for this show type, otherwise inflate and cache a new one
            fragmentCache?.get(show.type)?.startPlay(show) ?: run {
                // On a cache miss the show is handed to inflateAnimFragment together with the stub
                // id, instead of going through startPlay.
                val fragment = this.inflateAnimFragment<GalreRelAnimPlayFragment, FamilyUserEntryShow>(view, viewStubId, show)
                fragmentCache?.put(show.type, fragment)
            }
        } catch (e: Throwable) {
            Logger2.error("GalreRel.Entrance", "startPlay err:" + viewStubId + "," + show + "," + e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The download queue takes the context; the two play queues are set up before their
        // playEvent flows are collected below.
        GalreRelDownloadQueue.init(requireContext())
        GalreRelNormalAnimPlayQueue.initQueue()
        GalreRelSpecialAnimPlayQueue.initQueue()

        // Runs in the view lifecycle's scope, so collection ends at onDestroyView and starts
        // again when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            GalreRelNormalAnimPlayQueue.playEvent.collect { show ->
                dispatchShowEntry(view, show, R.id.normalViewStub)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            GalreRelSpecialAnimPlayQueue.playEvent.collect { show ->
                when (show.type) {
                    EST_STRIP_SVGA -> {
                        dispatchShowEntry(view, show, R.id.stripViewStub)
                    }
                    EST_SVGA -> {
                        dispatchShowEntry(view, show, R.id.fullGiftSVGAViewStub)
                    }
                    EST_SVGA_MP4 -> {
                        dispatchShowEntry(view, show, R.id.fullMixedViewStub)
                    }
                    EST_MP4 -> {
                        dispatchShowEntry(view, show, R.id.fullGiftMP4ViewStub)
                    }
                    else -> {

                    }
                }
            }
        }
        Logger2.info("GalreRel.Entrance", "observableBcFlow")
        entranceViewModel.observableBcFlow()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
