/*
 * Turns rich-text XML strings into a RichContentNode tree and applies that tree to a TextView. A
 * shared DEFAULT parser with six registered node classes backs parseSafe, which returns null for
 * null or empty input. Both apply2TextView overloads launch in the view's own coroutine scope and
 * parse there. On failure they log and stop; on success they switch to the main dispatcher to
 * apply the node with the given callbacks. Decoding first skips the XML stream forward to the
 * content tag.
 */
package com.ixnezo.richtextparser.richtext

import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.display.LogManager
import app.richtext.RichTextNodeParam
import com.ixnezo.richtextparser.framework.kt.skipToTag
import com.ixnezo.richtextparser.framework.kt.viewScope
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import com.ixnezo.richtextparser.richtext.node.RichContentNode
import com.ixnezo.richtextparser.richtext.node.RichTextActionNode
import com.ixnezo.richtextparser.richtext.node.RichTextIconNode
import com.ixnezo.richtextparser.richtext.node.RichTextTextNode
import com.ixnezo.richtextparser.richtext.node.RichTextViewNode
import com.ixnezo.richtextparser.richtext.node.VersionNode
import com.ixnezo.richtextparser.xml.xmlobjdecode.XmlObjectDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

class RichTextParser: XmlObjectDecoder() {

    companion object {
        /**
         * Built once on first companion access; every parseSafe call reuses this instance and its
         * registered node creators.
         */
        val DEFAULT = RichTextParser().apply {
            registerNodeCreator(RichContentNode::class.java)
            registerNodeCreator(RichTextTextNode::class.java)
            registerNodeCreator(RichTextIconNode::class.java)
            registerNodeCreator(RichTextActionNode::class.java)
            registerNodeCreator(VersionNode::class.java)
            registerNodeCreator(RichTextViewNode::class.java)
        }

        /**
         * Decodes the whole string synchronously on the calling thread; null and empty input both
         * return null without touching the parser.
         */
        @WorkerThread
        fun parseSafe(richtext: String?): RichContentNode? {
            richtext ?: return null
            if (richtext.isEmpty()) {
                return null
            }
            val parser: RichTextParser = DEFAULT
            return parser.parse(richtext)
        }

        /**
         * 解析并给textView设置相关连接
         */
        fun apply2TextView(
            textView: TextView?,
            xmlStr: String,
            onImageLoad: IRichTextCallBack.IRichTextImageLoader?,
            onClickLink: IRichTextCallBack.IClickLink?
        ) {
            textView ?: return
            // A view without a scope makes the call return silently, with nothing parsed or
            // applied.
            val scope: CoroutineScope = textView.viewScope() ?: return
            scope.launch {
                val node: RichContentNode? = parseSafe(xmlStr)
                if (node == null) {
                    LogManager.instance.error("RichTextParser", "parse fail xmlstr=$xmlStr")
                    return@launch
                }
                // Applying the node touches the TextView, so it runs on the main dispatcher
                // whatever thread parsing used.
                withContext(Dispatchers.Main) {
                    node.applyWithParam(textView, RichTextNodeParam(onImageLoad, onClickLink))
                }
            }
        }

        /**
         * Same flow as the loader overload, but passes an image builder instead of an image
         * loader.
         */
        fun apply2TextView(
            textView: TextView?,
            xmlStr: String,
            onImageBuilder: IRichTextCallBack.IRichTextImageBuilder?,
            onClickLink: IRichTextCallBack.IClickLink?
        ) {
            textView ?: return
            val scope: CoroutineScope = textView.viewScope() ?: return
            scope.launch {
                val node: RichContentNode? = parseSafe(xmlStr)
                if (node == null) {
                    LogManager.instance.error("RichTextParser", "parse fail xmlstr=$xmlStr")
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    node.applyWithParam(
                        textView,
                        RichTextNodeParam(onClickLink = onClickLink, imageBuilder = onImageBuilder)
                    )
                }
            }
        }
    }

    fun parse(richtext: String): RichContentNode? {
        // A null decode result passes the cast as null; a non-null result of another type throws
        // ClassCastException.
        return decode(richtext) as RichContentNode?
    }

    override fun prepareParser(parser: XmlPullParser) {
        // Decoding starts at the content tag, the rich-text root.
        skipToTag(parser, "content")
    }

    private fun postParse(liveData: MutableLiveData<RichContentNode?>, richtext: String) {
        // postValue hands the node to observers on the main thread, so this can run on any thread.
        liveData.postValue(super.decode(richtext) as RichContentNode?)
    }
}
