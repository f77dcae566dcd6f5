/*
 * Shows a text-only explanation of room manager permissions: onCreateView inflates the layout,
 * then onViewCreated wires the back image to leave the screen and fills the text view from an app
 * config string.
 */
package com.duowan.voice.room.more.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.widget.setClickListener

class RoomManagerExplainFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.room_tv_back).setClickListener {
            // Pops synchronously, so this fragment is gone from the back stack before the click
            // handler returns.
            parentFragmentManager.popBackStackImmediate()
        }
        // A missing config value becomes an empty string, so the text view is left blank instead
        // of failing.
        val explains = AppConfigV2.getString(AppConfigKey.ROOM_MANAGERS_PERMISSION_EXPLAINS).orDefault("")
        // The config stores line breaks as escaped "\n" sequences
        requireView().findViewById<TextView>(R.id.room_tv_explains).text = explains.replace("\\n", "\n")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With a null root, the layout's own root layout_ attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.fragment_managers_explain, null)
    }
}
