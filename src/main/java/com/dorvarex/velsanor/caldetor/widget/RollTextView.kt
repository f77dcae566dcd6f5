/*
 * Shows short messages one at a time and swaps each one in with a one-second slide-and-fade.
 * updateContent queues a message and calls showNextContent, which starts an animation only when
 * none is running. Each animation's end callback calls showNextContent again, so the queue drains
 * in order. The new text is applied while the view is fully transparent.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.RtlUtil2
import app.log3.Logger2
import java.util.Collections
import java.util.LinkedList
import tv.athena.util.ResourceUtil as DimensUtils

/**
 * 滚动提示view
 */
class RollTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr:Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**需要展示的消息数组*/
    private val mMessageList : MutableList<ContentBean> = Collections.synchronizedList(LinkedList<ContentBean>())

    private var mAnimatorSet: AnimatorSet? = null

    /**
     * True between the current set's start and end callbacks. While it is true, queued items wait
     * instead of interrupting the running swap.
     */
    private var isAnimatorRunning = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_roll_text_view, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The queue is cleared before the cancel because cancelling fires the end callback, which
        // would otherwise start the next queued message.
        mMessageList.clear()
        mAnimatorSet?.cancel()
    }

    /**
     * 供外部调用的显示或则隐藏view的方法
     */
    fun updateContent(show: Boolean, content: String, color: Int) {
        Logger2.info(TAG, "updateContent,show:$show,content:$content,color:$color,lastContent:${findViewById<TextView>(R.id.tv_text).text}")
        if (show) {
            visibility = View.VISIBLE
            // The message is compared only with the text on screen, so re-sending the displayed
            // message is ignored.
            if (content != findViewById<TextView>(R.id.tv_text).text.toString()) {
                mMessageList.add(ContentBean(content, color))
                showNextContent()
            }
        } else {
            // Hiding clears the text but leaves the queue and any running animation in place.
            findViewById<TextView>(R.id.tv_text).text = ""
            visibility = View.INVISIBLE
        }
    }

    /**
     * 调用动画展示下一个message
     */
    fun showNextContent() {
        if (mAnimatorSet == null || (!isAnimatorRunning && mMessageList.size > 0)) {//已执行完
            // mAnimatorSet is null only before the first message, and updateContent always queues
            // an item before calling, so there is an item to remove.
            val contentBean = mMessageList.removeAt(0)
            Logger2.info(TAG, "showContent,start show $contentBean")
            mAnimatorSet?.cancel()
            mAnimatorSet = AnimatorSet()
            val translationY = if (RtlUtil2.isRtl()){
                -DimensUtils.dp2px(100f).toFloat()
            } else{
                DimensUtils.dp2px(100f).toFloat()
            }
            // The four keyframes are evenly spaced over 1000 ms, with d = 100 dp (negated in RTL).
            // In LTR the text slides 100 dp left while fading in the first third, jumps to 100 dp
            // right while invisible, then slides back to 0 while fading in.
            val translationAni = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_text), "translationX", 0f, -translationY, translationY, 0f)
            val alphaAni = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_text), "alpha", 1f, 0f, 0f, 1f)
            alphaAni.addUpdateListener {
                updateTextAndColor(this, contentBean, it)
            }
            mAnimatorSet?.play(translationAni)?.with(alphaAni)
            mAnimatorSet?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationEnd(animation: Animator?) {
                    isAnimatorRunning = false
                    // This chains to the next queued message. With an empty queue, showNextContent
                    // only logs.
                    showNextContent()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    isAnimatorRunning = true
                }
            })
            mAnimatorSet?.duration = 1000
            mAnimatorSet?.start()
        } else {
            Logger2.info(TAG, "showContent,isAnimatorRunning || mMessageList.size <= 0")
        }
    }

    private fun updateTextAndColor(view: RollTextView, contentBean: ContentBean, it: ValueAnimator) {
        // Alpha stays exactly 0 between the two 0 keyframes, so the text and color change while
        // nothing is visible. Several frames may set the same values.
        if (it.animatedValue as Float == 0f) {
            view.findViewById<TextView>(R.id.tv_text).text = contentBean.content
            view.findViewById<TextView>(R.id.tv_text).setTextColor(contentBean.color)
        }
    }

    companion object {
        private const val TAG = "RollTextView"
    }

    @DontProguardClass
    data class ContentBean(val content: String, val color: Int) {
        override fun toString(): String {
            return "ContentBean(content='$content', color='$color')"
        }
    }
}
