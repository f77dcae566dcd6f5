/*
 * Converts a loaded drawable to a bitmap and writes it as JPEG to the given file when used as an
 * RxJava consumer.
 */
package com.zennorix.huijiao.dynamic.picture

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import io.reactivex.functions.Consumer
import java.io.File
import tv.athena.util.common.ImageUtils

internal class DrawableSaveConsumer (val file: File) : Consumer<Drawable> {
    override fun accept(resource: Drawable) {
        ImageUtils.save(ImageUtils.drawable2Bitmap(resource), file, Bitmap.CompressFormat.JPEG)
    }
}
