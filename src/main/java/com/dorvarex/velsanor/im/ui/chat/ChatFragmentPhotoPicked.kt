/*
 * Handles images chosen in the picker by handing them to the fragment on the main thread and
 * reporting how many were picked.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

internal class ChatFragmentPhotoPicked(private val fragment: ChatFragment, private val path: List<ImageItem>) : () -> Unit {
    override fun invoke() {
        // Runs in the fragment's lifecycle scope, so the handoff is cancelled if the lifecycle
        // ends; the event below is sent without waiting for it.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ChatFragment.onPhotosPicked(fragment, path)
        }
        val property = Property()
        // The count is sent as a string, so three images give "3".
        property.putString("key4", "${path.size}")
        Axis.getService(IWellato::class.java)?.sendEvent("20603", "0006", property)
    }
}
