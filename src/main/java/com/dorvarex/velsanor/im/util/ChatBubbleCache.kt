/*
 * Serves chat-bubble images as NinePatchDrawable objects and keeps up to ten decoded bitmaps in
 * memory, keyed by full URL. getBubble answers from the LRU map while the soft reference still
 * holds a bitmap. Otherwise it falls through to fetchBubble, which loads the bitmap with Glide
 * (disk-caching all variants), stores it, and then builds the drawable. Every delivery wraps the
 * bitmap in a new drawable through NinePatchHelper.
 */
package com.dorvarex.velsanor.im.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.util.LruCache
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.AppContext
import app.log3.Logger2
import java.lang.ref.SoftReference

object ChatBubbleCache {
    private val logTag = ChatBubbleCache::class.java.simpleName
    // 最多缓存10个
    private val bitmapCache = LruCache<String, SoftReference<Bitmap>>(10)

    fun getBubble(fullUrl : String, callback : (NinePatchDrawable?) -> Unit ) {
        val context = AppContext.getCurrentContext()
        if (context == null) {
            Logger2.i(logTag, "load from glide context is null, ignored.")
            return
        }
        // An entry can remain after memory pressure has cleared its soft reference; that counts as
        // a miss, and the fresh fetch replaces the entry with put.
        val softRefb = bitmapCache[fullUrl]
        if (softRefb?.get() != null) {
            Logger2.i(logTag, "reuse chat bubble for $fullUrl, drawable = ${softRefb?.get()}")
            val bitmap = softRefb.get()
            callback(NinePatchHelper.createNinePatchDrawable(context.resources, bitmap))
        } else {
            fetchBubble(fullUrl, callback)
        }
    }

    /**
     * A null callback only warms the cache. The callback runs later, once Glide delivers; nothing
     * is called without a current context or when the load fails, because only onResourceReady
     * invokes it.
     */
    fun fetchBubble(fullUrl : String, callback : ((NinePatchDrawable?) -> Unit)?) {
        val context = AppContext.getCurrentContext()
        if (context == null) {
            Logger2.i(logTag, "load from glide context is null, ignored.")
            return
        }
        Logger2.i(logTag, "fetch new chat bubble for $fullUrl.")
        GlideHelper.getManagerForContext(context).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(fullUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    context ?: return
                    bitmapCache.put(fullUrl, SoftReference(resource))
                    val nine = NinePatchHelper.createNinePatchDrawable(context.resources, resource)
                    callback?.invoke(nine)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
