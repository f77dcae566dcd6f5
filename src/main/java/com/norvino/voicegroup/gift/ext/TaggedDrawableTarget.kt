/*
 * Glide target that keeps no resource and only logs each lifecycle callback with its tag. It is
 * used where the result is read from a request listener.
 */
package com.norvino.voicegroup.gift.ext

import android.graphics.drawable.Drawable
import app.log3.Logger2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class TaggedDrawableTarget<T>(@JvmField val tag: String?) : CustomTarget<T>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        Logger2.info("DwTarget", "onLoadCleared $tag")
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        Logger2.info("DwTarget", "onLoadFailed $tag")
    }

    /**
     * T & Any makes the resource non-null even when T itself is nullable.
     */
    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        Logger2.info("DwTarget", "onResourceReady $tag")
    }

}
