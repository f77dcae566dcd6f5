/*
 * Hosts full-screen gift animations: once the view exists it initialises the download queue, the
 * play queue and the view model, then collects play events and sends each item, by its type, to a
 * player fragment inflated on the matching view stub. One player fragment is kept per item class
 * in a weak-keyed cache, so later items of the same class reuse it through startPlay instead of
 * inflating again. onDestroy clears that cache and then releases the play queue.
 */
package com.norvino.voicegroup.gift

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.gift.anim.base.GiftAnimPlayFragment
import com.norvino.voicegroup.gift.ext.inflateAnimFragment
import com.norvino.voicegroup.gift.queue.FileDownloadQueue
import com.norvino.voicegroup.gift.queue.GiftAnimPlayQueue
import com.norvino.voicegroup.gift.viewmodel.GiftEntranceViewModel
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import giftmodel.DownloadItem
import giftmodel.FullscreenItem
import giftmodel.MixedItem
import giftmodel.Mp4Item

class GiftAnimEntrance : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_gift_entrance
    }


    /**
     * key是play子类的才是play相关的view
     */
    val cacheFragment by lazy { WeakHashMap<Class<out DownloadItem>, GiftAnimPlayFragment>() }

    val viewModel by lazy { ViewModelProvider(this)[GiftEntranceViewModel::class.java] }

    override fun onDestroy() {
        cacheFragment.clear()
        super.onDestroy()
        GiftAnimPlayQueue.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        FileDownloadQueue.init(requireContext())
        GiftAnimPlayQueue.initQueue()

        viewModel.init()


        // Collection runs in the view lifecycle's lifecycleScope, so it ends in onDestroyView. Items of any
        // type not matched below are dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            GiftAnimPlayQueue.playEvent.collect {
                when (it) {
                    is FullscreenItem -> {
                        playGift(view, it, R.id.fullGiftSVGAViewStub)
                    }

                    is Mp4Item -> {
                        playGift(view, it, R.id.fullGiftMP4ViewStub)
                    }

                    is MixedItem -> {
                        playGift(view, it, R.id.fullMixedViewStub)
                    }
                }
            }
        }

    }

    private fun playGift(
        view: View,
        it: DownloadItem,
        vsId: Int
    ) {
        try {



            // The key is the item's concrete runtime class, so FullscreenItem, Mp4Item and
            // MixedItem each get their own cached fragment.
            val giftAnimPlayFragment = cacheFragment[it.javaClass]
            if (giftAnimPlayFragment != null) {
                giftAnimPlayFragment.startPlay(it)
            } else {
                //inflate fragment on view stub
                val fragment =
                    inflateAnimFragment<GiftAnimPlayFragment, DownloadItem>(view, vsId, it)
                // Only the first item of a class inflates a fragment, and that item is passed to
                // inflateAnimFragment; later items of the class go to startPlay on the cached one.
                cacheFragment[it.javaClass] = fragment
            }
        } catch (e: Throwable) {
            // Any failure, including one from inflation, is logged and swallowed here, so the
            // collector keeps running for later events.
            Logger2.errorFormatWithThrowable(
                "GiftAnim.Entrance",
                "startPlay err:",
                e
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
