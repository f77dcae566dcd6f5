/*
 * Glide request listener whose two callbacks do nothing and return false, so subclasses override
 * just the case they care about.
 */
package com.norvino.voicegroup.gift.ext

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal open class EmptyRequestListener<R> : RequestListener<R> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<R>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves Glide to pass the failure on to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: R,
        model: Any?,
        target: Target<R>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // False here likewise lets Glide hand the resource to the target.
        return false
    }

}
