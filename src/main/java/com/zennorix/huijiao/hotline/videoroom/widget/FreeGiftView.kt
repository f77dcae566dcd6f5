/*
 * Shows a free-gift or reply-gift prompt on the left or right of its parent, with an optional
 * combo panel. A free-gift prompt slides in as a long bubble and, after 8 s without a click,
 * shrinks away into a short pill. The pill keeps counting down the same remaining gifts. The gift,
 * its total and the clicks so far are shared between the bubble and the pill, and a single posted
 * dismissTask drives the collapse. The host supplies sendClick, replyClick and comboClick, and
 * calls release to hide everything and cancel the pending collapse.
 */
package com.zennorix.huijiao.hotline.videoroom.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorix.huijiao.activity.R
import com.zennorix.huijiao.ext.ChildViewUtils
import com.zennorix.huijiao.ext.DimenUtils
import com.zennorix.huijiao.hotline.videoroom.gift.GiftModel
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.support.MarqueeTextViewEx as MarqueeTextView
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.hotline.room.view.SuperTextView
import tv.athena.klog.api.KLog

/**
 * 免费礼物动效
 * 在左右两侧显示
 */
class FreeGiftView(context: Context?, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private companion object {
        private const val TAG = "FreeGiftView"
    }

    /**
     * Each child view is a getter that calls findViewById on every access, so nothing is cached
     * and lookups only work after inflation.
     */
    private val ll_send_gift_tips: LinearLayout get() = findViewById(R.id.ll_send_gift_tips)
    private val ll_send_gift_short: LinearLayout get() = findViewById(R.id.ll_send_gift_short)
    private val combo_ll: FrameLayout get() = findViewById(R.id.combo_ll)
    private val tv_send_gift_tips: MarqueeTextView get() = findViewById(R.id.tv_send_gift_tips)
    private val tv_send: SuperTextView get() = findViewById(R.id.tv_send)
    private val tv_count: TextView get() = findViewById(R.id.tv_count)
    private val tv_count_short: TextView get() = findViewById(R.id.tv_count_short)
    private val iv_send_gift_free: ImageView get() = findViewById(R.id.iv_send_gift_free)
    private val iv_send_gift_free_short: ImageView get() = findViewById(R.id.iv_send_gift_free_short)
    private val comboView: ComboView get() = findViewById(R.id.comboView)

    /**
     * sentCount counts clicks since the last showSendGiftTipsAnim and giftCount is the total;
     * their difference is the remaining number shown.
     */
    private var sentCount=0
    private var giftCount=0
    private var gift:GiftModel.GiftItemData?=null

    /**
     * Returns true only if the root is VISIBLE and at least one of the three panels is VISIBLE, so
     * a root left INVISIBLE by makeInvisible reports false.
     */
    fun isShowing():Boolean{
        if (visibility==View.VISIBLE){
            if (ll_send_gift_tips.visibility==View.VISIBLE || ll_send_gift_short.visibility == View.VISIBLE || combo_ll.visibility == View.VISIBLE){
                return true
            }
        }
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sets the width to half the screen minus 20dp: a 1080px screen at 3x density gives (1080
        // - 60) / 2 = 510px. layoutParams must already exist here, since it is dereferenced
        // directly.
        layoutParams.width = ((DisplayUtil.getDisWidth()- DimenUtils.getDp2px(20f))/2).toInt()
    }

    /**
     * Resets both counters before wiring the click listener, so a new prompt starts counting from
     * zero.
     */
    fun showSendGiftTipsAnim(atLeft:Boolean,gift: GiftModel.GiftItemData,count:Int){
        this.gift = gift
        giftCount=count
        sentCount=0
        (layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = if(atLeft) Gravity.LEFT else Gravity.RIGHT
        }

        visibility = View.VISIBLE
        tv_send_gift_tips.text = "免费送男嘉宾"
        tv_send.text = "赠送"
        //上移入场
        val animatorTrans = ObjectAnimator.ofFloat(ll_send_gift_tips, "translationY", DimenUtils.getDp2px(30f),-5f,5f,0f).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
        }
        animatorTrans.start()
        ll_send_gift_tips.visibility = View.VISIBLE
        tv_send_gift_tips.requestFocus()
        tv_count.text = "$count"
        tv_count.visibility = View.VISIBLE
        ImageLoader2.loadCircleImageWithUrl(gift.iconUrl, iv_send_gift_free, false)

        // Each click passes the running total (1, 2, …) to sendClick and restarts the 8 s timer.
        // With count 3, the label reads 2, then 1, and the third click hides the root.
        tv_send.setOnClickListener {

            sendClick?.invoke(++sentCount)
            // The pending task is removed before any repost, so at most one collapse is queued.
            removeCallbacks(dismissTask)
            if (sentCount==count){


                makeInvisible()
            }else{
                tv_count.text = "${count-sentCount}"
                postDelayed(dismissTask, 8000)
            }
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.FREE_GIFT_SEND_CLICK);
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.FREE_GIFT_TIPS_SHOW, "1");
        postDelayed(dismissTask, 8000)

    }

    /**
     * Runs only from the collapse animation's end. It copies tv_count's text so the pill continues
     * from the bubble's remaining number, and compares against giftCount. Clicks here never touch
     * dismissTask.
     */
    private fun showShortSendGiftTips(){
        KLog.d(TAG,"showShortSendGiftTips")
        ll_send_gift_short.visibility = View.VISIBLE
        ImageLoader2.loadCircleImageWithUrl(gift?.iconUrl, iv_send_gift_free_short, false)
        tv_count_short.text= tv_count.text
        ll_send_gift_short.setOnClickListener {
            sendClick?.invoke(++sentCount)
            if (sentCount==giftCount) {

                makeInvisible()
            }else{
                tv_count_short.text="${giftCount-sentCount}"
            }
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.FREE_GIFT_SEND_CLICK);
        }
    }

    var sendClick:((count:Int)->Unit)?=null
    /**
     * Collapses only the long bubble, and does nothing once the root has been hidden.
     */
    private var dismissTask: Runnable = object : Runnable {
        override fun run() {
            if (ChildViewUtils.isVisible(this@FreeGiftView)) {
                animateTipsOut(ll_send_gift_tips)
            }
        }
    }



    /**
     * Fades, shrinks and slides the view 180px right over 200 ms. The end listener swaps in the
     * short pill and restores every animated property, so the next show starts at full size.
     */
    private fun animateTipsOut(tips: View) {
        val animatorAlpha = ObjectAnimator.ofFloat(tips, "alpha", 1.0f, 0f)
        val animatorTrans = ObjectAnimator.ofFloat(tips, "translationX", 0f,180F)
        val animatorScaleX = ObjectAnimator.ofFloat(tips, "scaleX", 1.0f,0f)
        val animatorScaleY = ObjectAnimator.ofFloat(tips, "scaleY", 1.0f,0f)
        AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    showShortSendGiftTips()
                    tips.visibility = View.GONE
                    tips.translationX=0F
                    tips.scaleX=1F
                    tips.scaleY=1F
                    tips.alpha=1F
                }
            })
            duration=200
            interpolator = AccelerateInterpolator()
            playTogether(animatorAlpha, animatorTrans,animatorScaleX,animatorScaleY)
            start()
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike the GONE used by release.
     */
    private fun makeInvisible(){
        visibility = View.INVISIBLE
    }

    var replyClick:(()->Unit)?=null

    /**
     * Reuses the long bubble with reply text and hides the count. No dismissTask is posted here,
     * so this prompt stays until hideRelyGiftTips or release.
     */
    fun showRelyGiftTipsAnim(atLeft: Boolean, gift: GiftModel.GiftMessage){
        (layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = if(atLeft) Gravity.LEFT else Gravity.RIGHT
        }

        visibility = View.VISIBLE
        ll_send_gift_tips.visibility = View.VISIBLE

        tv_send_gift_tips.text = "女嘉宾送你"
        tv_send.text = "回礼"
        tv_count.visibility = View.INVISIBLE

        //上移入场
        val animatorTrans = ObjectAnimator.ofFloat(ll_send_gift_tips, "translationY", DimenUtils.getDp2px(30f),-5f,5f,0f).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
        }
        animatorTrans.start()
        ll_send_gift_tips.visibility = View.VISIBLE
        tv_send_gift_tips.requestFocus()
        ImageLoader2.loadCircleImageWithUrl(gift.iconUrl, iv_send_gift_free, false)

        // Replaces any send-mode listener, because both modes share tv_send.
        tv_send.setOnClickListener {
            replyClick?.invoke()
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.REPLY_GIFT_CLICK);
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.REPLY_GIFT_TIPS_SHOW);

    }

    /**
     * cur starts at 1. Each click proposes cur + 1 and commits it only when comboClick returns
     * true, so a false or missing callback makes the next click propose the same number again.
     */
    fun showComboView(){
        ll_send_gift_tips.visibility = View.GONE

        // 只有回调确认后才更新连击数
        var cur = 1
        combo_ll.visibility = View.VISIBLE

        comboView.startCount()
        comboView.listener=object :ComboView.OnclickListener{
            override fun onClick() {
                val count = cur + 1
                if (comboClick?.invoke(count)==true){
                    cur=count
                }
            }

            // Hides only the combo panel; the root's visibility is left as it was.
            override fun onCountDownFinished() {
                combo_ll.visibility = View.GONE
            }
        }
    }

    /**
     * Leaves ll_send_gift_tips as it is; both show methods set it VISIBLE again anyway.
     */
    fun release(){
        visibility=View.GONE
        combo_ll.visibility = View.GONE
        ll_send_gift_short.visibility=View.GONE
        removeCallbacks(dismissTask)
    }


    /**
     * Must return true for the combo count to advance.
     */
    var comboClick:((Int)->Boolean)?=null
    fun hideRelyGiftTips() {
        ll_send_gift_tips.visibility = View.GONE
    }
}
