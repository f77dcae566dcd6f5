/*
 * Plays an animation for two users and offers a timed candy grab. newInstance stores the
 * MKFallInLoveResult as bytes in the arguments. initView parses it back, fills the avatar and name
 * slots in an SVGADynamicEntity and starts parsing the movie from its URL. After a successful
 * parse, SvgaParseCallback shows the drawable through inidSvgView and then calls btnLogic.
 * btnLogic wires the grab button only when a red packet id exists. startCountDown stores the close
 * action and starts a label countdown, and GrabResultCallback cancels that job once a grab
 * resolves.
 */
package com.zennorix.huijiao.ui

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.view.View
import bilin.mktemplate.Templatemakefriend.MKFallInLoveResult
import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.bean.SweetResultBean
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import kotlinx.android.synthetic.main.fragment_sweet.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

class SweetFragment : BaseFragment() {

    /**
     * This stays null until initView parses the arguments. SvgaParseCallback reads it to pass it
     * into btnLogic.
     */
    var animInfo: MKFallInLoveResult? = null


    override fun getResourceId(): Int {
        return R.layout.fragment_sweet
    }

    override fun initView(contentView: View?) {
        // The bytes must come from newInstance. Otherwise parseFrom receives whatever the
        // arguments hold under this key.
        animInfo = MKFallInLoveResult.parseFrom(arguments?.getByteArray(animInfoKey))
        animInfo?.let {
            LogUtil.i(TAG, "MKFallInLoveResult:$animInfo")
            val dynamic = SVGADynamicEntity()
            // The !! throws if either user info or its avatar is missing, so both avatars are
            // required before the animation starts.
            dynamic.setDynamicImage(it.leftUserInfo?.userAvatar!!, "toux01")
            dynamic.setDynamicImage(it.rightUserInfo?.userAvatar!!, "toux02")
            val paint = TextPaint()
            paint.setARGB(0xff, 0xff, 0xff, 0xff)
            paint.textSize = 30f;
            it.leftUserInfo?.apply {
                val username = userName
                if (username != null) {
                    // names longer than six characters are cut to six and get an ellipsis
                    if (username.length > 6) {
                        // substring(0..5) keeps indices 0 through 5, so "abcdefgh" becomes
                        // "abcdef...".
                        dynamic.setDynamicText(username.substring(0..5) + "...", paint, "username01")
                    } else {
                        dynamic.setDynamicText(username, paint, "username01")
                    }
                }
            }
            it.rightUserInfo?.apply {
                val username = userName
                if (username != null) {
                    // The right user's name follows the same six-character rule in the
                    // "username02" slot.
                    if (username.length > 6) {
                        dynamic.setDynamicText(username.substring(0..5) + "...", paint, "username02")
                    } else {
                        dynamic.setDynamicText(username, paint, "username02")
                    }
                }
            }
            // context!! requires the fragment to be attached when initView runs.
            svgaParser = SVGAParser(
                context!!

            )
            // Parsing completes asynchronously, and the callback drives the rest of the setup.
            svgaParser?.parse(
                URL(it.movieURL),
                SvgaParseCallback(dynamic, this)
            )


        }
    }

    /**
     * It sets the background colour whatever the packet state. The button becomes visible and
     * clickable only when redPacketID is non-empty. All clicks share the one GrabResultCallback
     * built here.
     */
    fun btnLogic(animInfo: MKFallInLoveResult?) {
        animInfo?.apply {
            view?.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.bg_sweetfragment
                )
            )
            if (!redPacketID.isNullOrEmpty()) {
                textBtn?.visibility = View.VISIBLE
                val url = ContextUtil.makeUrlAfterLogin("/grabpack.do")
                val callback = GrabResultCallback(animInfo, this@SweetFragment, SweetResultBean::class.java)

                textBtn?.setOnClickListener(
                    GrabClickListener(
                        animInfo, url, callback, this@SweetFragment
                    )
                )
            }
        }
    }

    private var svgaParser: SVGAParser? = null

    /**
     * Closing is driven from onRepeat, which stops the animation and calls closeListener if
     * startCountDown set one.
     */
    fun inidSvgView(drawable: SVGADrawable) {
        svgView?.setImageDrawable(drawable)
        svgView?.startAnimation()
        // With clearing after stop, stopping in onRepeat also removes the last frame from the
        // view.
        svgView?.setClearsAfterStop(true)
        svgView?.setFillMode(SVGAImageView.FillMode.Forward)
        svgView?.loops = 1
        svgView?.callback = object : SVGACallback {
            override fun onFinished() {

            }

            override fun onPause() {

            }

            override fun onRepeat() {
                svgView?.stopAnimation()
                closeListener?.invoke()
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        }
    }

    /**
     * The label counts 5s, 4s, 3s, 2s and 1s, one second apart, then shows 0s. The button stays
     * enabled when the countdown ends.
     */
    fun startCountDown(closeListener: () -> Unit) {
        this.closeListener = closeListener
        countDownJot = launch {
            repeat(5) {
                textBtn?.text = "点击抢糖（${5 - it}s）"
                // Only the delay runs on Dispatchers.IO. The label update on the next pass resumes
                // in the context where the job was launched.
                withContext(Dispatchers.IO) { delay(1000) }
            }
            textBtn?.text = "点击抢糖（0s）"
        }
    }

    /**
     * This stays null until startCountDown sets it. onRepeat then invokes it, and unInitView
     * clears it.
     */
    var closeListener: (() -> Unit)? = null
    var countDownJot: Job? = null
    /**
     * Clearing closeListener means a late onRepeat does nothing after teardown.
     */
    override fun unInitView() {
        svgView?.stopAnimation(true)
        closeListener = null
    }

    companion object {
        /**
         * SvgaParseCallback also logs under this tag.
         */
        var TAG = "SweetFragment"
        private var animInfoKey = "animInfo"
        @JvmStatic
        fun newInstance(animInfo: MKFallInLoveResult): SweetFragment {
            val b = Bundle()
            b.putByteArray(animInfoKey, animInfo.toByteArray())
            return SweetFragment().apply {
                arguments = b
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
