/*
 * Shows an entrance label whose text depends on whether the current user has VIP level info. A
 * highlight image sweeps across the label again and again. After the first layout on attach, a 700
 * ms sweep runs. Its stop listener hides the shade and posts the next sweep 2000 ms later, and
 * this repeats until detach cancels both the pending task and the animation. A tap is sent to
 * mEntranceListener only when the network is available. Listeners and the runnable hold the view
 * only through WeakReferences.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.yy.simpleui.animator.AnimatorListener
import com.yy.simpleui.animator.SimpleAnimator

import java.lang.ref.WeakReference

import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.NetworkUtils
import tv.athena.core.axis.Axis

class VipEntranceView : RelativeLayout {

    private var simpleAnimator: SimpleAnimator? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Called by every constructor, so the layout, click handler and label text are set whichever
     * constructor the inflater uses.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_entrance, this)
        findViewById<TextView>(R.id.tv_entrance).setOnClickListener { onEntranceClicked(this) }
        setEntranceText()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Waits for the first layout because startShadeAnimation returns early while tv_entrance
        // has zero width. The listener removes itself, so it triggers once per attach.
        findViewById<TextView>(R.id.tv_entrance).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<TextView>(R.id.tv_entrance).viewTreeObserver.removeOnGlobalLayoutListener(this)
                startShadeAnimation()
            }

        })
    }

    override fun onDetachedFromWindow() {
        // Removes the pending 2000 ms task and cancels the animation so no further sweep is
        // scheduled after detach. It also drops the click listener.
        removeCallbacks(shaderTask)
        mEntranceListener = null
        simpleAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun setEntranceText() {
        val currentUserInfo: VelsanorUser.UserInfo =
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo() ?: return
        // A user with no vipLevelInfo gets revenue_vip_new; any other user gets
        // revenue_vip_center.
        findViewById<TextView>(R.id.tv_entrance).setText(if (currentUserInfo.vipLevelInfo == null) {
            R.string.revenue_vip_new
        } else {
            R.string.revenue_vip_center
        })
    }

    fun startShadeAnimation() {
        val ivShade = findViewById<ImageView>(R.id.iv_shade) ?: return
        if (findViewById<TextView>(R.id.tv_entrance).width <= 0) {
            return
        } else {
            var from = 0f
            // The sweep runs 13 dp past the label's width. For example, a 200 px label at density
            // 3 gives to = 200 + 39 = 239 px.
            var to = findViewById<TextView>(R.id.tv_entrance).width + DimensUtils.dp2px(13f)
            // Under RTL the end point is negated, for example to -239, so the shade moves in the
            // mirrored direction.
            if (RtlUtil2.isRtl()) {
                from = -0f
                to = -to
            }
            simpleAnimator = SimpleAnimator.animate(ivShade)
                .duration(700)
                .translationX(from, to)
                .onStart(ShadeStartListener(ivShade))
                .onStop(ShadeStopListener(ivShade, this@VipEntranceView))
                .start()
        }
    }

    /**
     * Kept as one instance so removeCallbacks in scheduleShader and onDetachedFromWindow can find
     * and cancel it.
     */
    private val shaderTask = ShaderRunnable(this@VipEntranceView)

    fun scheduleShader() {
        // Removing first keeps at most one sweep pending, even if scheduleShader is called several
        // times.
        removeCallbacks(shaderTask)
        postDelayed(shaderTask, 2000)
    }

    var mEntranceListener: OnEntranceListener? = null

    companion object {
        private fun onEntranceClicked(view: VipEntranceView) {
            // When offline, only a toast is shown and the listener is not called.
            if (!NetworkUtils.isNetworkAvailable(view.context)) {
                ToastUtil.showToastResId(R.string.network_error)
                return
            }
            view.mEntranceListener?.clickEntrance()
        }

        class ShadeStartListener(shadeView: View) : AnimatorListener.Start {
            val shadeRef = WeakReference<View>(shadeView)

            override fun onStart() {
                shadeRef.get()?.visibility = View.VISIBLE
            }
        }

        /**
         * Hides the shade once the sweep ends and schedules the next one, which closes the
         * animation loop.
         */
        class ShadeStopListener(shadeView: View, vipEntranceView: VipEntranceView) : AnimatorListener.Stop {
            val shadeRef = WeakReference<View>(shadeView)
            val vipEntranceRef = WeakReference<VipEntranceView>(vipEntranceView)

            override fun onStop() {
                shadeRef.get()?.visibility = View.GONE
                vipEntranceRef.get()?.scheduleShader()
            }
        }

        class ShaderRunnable(vipEntranceView: VipEntranceView) : Runnable {
            val viewRef = WeakReference(vipEntranceView)

            override fun run() {
                viewRef.get()?.startShadeAnimation()
            }
        }
    }

    interface OnEntranceListener {
        fun clickEntrance()
    }

}
