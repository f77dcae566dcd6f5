/*
 * Registers a rich-text service that connects a markup parser to the app's logging and to Glide
 * image loading. init sends the parser's log output to Logger2 and sets up its settings with the
 * application context. showRichText renders markup directly into a TextView, fetches images
 * through Glide and passes link taps to an optional lambda. applyRichText parses to spans in the
 * caller's coroutine context, can append extra text, and moves to the main dispatcher only to
 * update the view.
 */
package com.dorvarex.velsanor.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.display.LogManager
import app.log3.Logger2
import app.richtext.RichTextNodeParam
import com.bumptech.glide.RequestBuilder
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.ixnezo.richtextparser.framework.util.ILog
import com.ixnezo.richtextparser.richtext.RichTextParser
import com.ixnezo.richtextparser.richtext.RichTextSettings
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IRichTextService::class)
class RichTextService : IRichTextService {
    @DebugLog
    override fun init(){
        initParser()
    }

    @DebugLog
    fun initParser(){
        // Maps each of the parser's four log levels onto the matching Logger2 call, so its
        // messages end up in the app log.
        LogManager.setLogger(object : ILog{
            override fun d(tag: String, msg: String) {
                Logger2.debug(tag,msg)
            }

            override fun e(tag: String, msg: String) {
                Logger2.error(tag,msg)
            }

            override fun i(tag: String, msg: String) {
                Logger2.info(tag,msg)
            }

            override fun w(tag: String, msg: String) {
                Logger2.warn(tag,msg)
            }
        })
        RichTextSettings.init(RichTextSettings.InitConfig(AppContextUtil.getAppContext()))
    }

    override fun showRichText(
        context: Context,
        textView: TextView,
        xmlStr: String,
        onReceivedUri: ((uri: String) -> Unit)?
    ) {
        RichTextParser.apply2TextView(textView,xmlStr, object :IRichTextCallBack.IRichTextImageLoader{
            override fun loadImageUrl(
                url: String,
                desireWidth: Int,
                desireHeight: Int,
                timeout: Int
            ): Drawable? {
                // Called by the parser for each image. It blocks its thread until Glide delivers
                // the drawable; after 10 seconds future.get throws a TimeoutException instead.
                val builder: RequestBuilder<Drawable> =
                    GlideHelper.getManagerForContext(context).asDrawable().load(url)
                // The size is forced only when both dimensions are nonzero. For example, a request
                // of 200 by 0 loads the image at its own size.
                if (desireWidth != 0 && desireHeight != 0) {
                    builder.override(desireWidth, desireHeight)
                }
                val future = builder.submit()
                return future.get(10, TimeUnit.SECONDS)
            }
        }, object :IRichTextCallBack.IClickLink{
            override fun onClickLink(uri: String) {
                onReceivedUri?.invoke(uri)
            }
        })
        // Long-click is turned off after the text and links have been applied.
        textView.isLongClickable = false
    }

    override suspend fun applyRichText(
        context: Context ,
        textView: TextView,
        xmlStr: String,
        append: Spannable?
    ) {

        // A null result means parsing failed. That case is logged, and the TextView is left
        // unchanged.
        val units = RichTextParser.parseSafe(xmlStr)
        if(units!=null){
            val param = RichTextNodeParam()
            var spanBuilder = units.toSpannableString(textView, param)
            // The extra Spannable is placed after the parsed content, and only when span building
            // produced a builder.
            if(append!=null&&spanBuilder!=null){
                spanBuilder.append(append)
            }

            // Views must be changed on the main thread, so only these two assignments are moved
            // there, after the parsing work is done.
            withContext(Dispatchers.Main){
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = spanBuilder
            }
        }else{
            Logger2.error("RichTextService","parse fail xmlstr=${xmlStr}")
        }
    }


}
