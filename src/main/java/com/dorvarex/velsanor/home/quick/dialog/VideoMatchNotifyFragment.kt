/*
 * Shows the video match notification view, handing it the fragment's arguments and both callbacks
 * once the view exists. The callbacks default to no-ops and are read only in onViewCreated. They
 * must therefore be assigned before the view is created, as VideoMatchFetcher does right after
 * construction; later assignments never reach the view.
 */
package com.dorvarex.velsanor.home.quick.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.widget.VideoMatchNotifyView
import com.dorvarex.velsanor.home.R
import com.norvino.notify.NotifyBaseFragment

class VideoMatchNotifyFragment: NotifyBaseFragment() {
    var closeBlock: ()->Unit = {}
    var pickBlock: ()->Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.quick_video_match_notify_backstage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<VideoMatchNotifyView>(R.id.view_videoNotify).apply {
            initData(arguments)
            setCallBack(closeBlock, pickBlock)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
