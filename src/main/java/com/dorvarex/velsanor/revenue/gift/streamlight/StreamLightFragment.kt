/*
 * Shows two stream-light item slots and plays two kinds of gift animation over them, driven by a
 * fragment-scoped StreamLightViewModel. After the view is created, initView finds both item views,
 * applies the configured margin and wires hide and bomb callbacks, and then observeViewModel
 * routes incoming entries and combos to slot 1 or 2. When an item view reports a bomb,
 * animateBombIn pops its progress icon and then launches five bomb images along quadratic paths
 * inside bombLayout. A gift broadcast instead flies a loaded icon over the activity's decor view
 * to the view tagged with the receiver's uid, wobbles it there and removes it.
 */
package com.dorvarex.velsanor.revenue.gift.streamlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightEntry
import com.dorvarex.velsanor.revenue.streamlight.widget.StreamLightItemView
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import java.util.Random
import tv.athena.util.common.ScreenUtils2
import tv.athena.util.common.SizeUtils
import app.log3.Logger2

class StreamLightFragment : Fragment() {

    companion object {
        private const val TAG = "StreamLightFragment"
        private const val TOP_MARGIN_ARG = "topMargin"
    }

    /**
     * Obtained in observeViewModel, so the hide callbacks wired earlier in initView reach it only
     * once that has run; until then they do nothing.
     */
    private var viewModel: StreamLightViewModel? = null

    /**
     * Holds the five bomb ImageViews added by createBombViews; flyBombView looks them up by child
     * index, so nothing else should be added to it.
     */
    var bombLayout: RelativeLayout? = null
        private set
    var firstItemView: StreamLightItemView? = null
        private set
    var secondItemView: StreamLightItemView? = null
        private set
    /**
     * Must be set before the view is created, because it picks both the inflated layout and which
     * item view applyTopMargin adjusts.
     */
    var isLandscape: Boolean = false
    /**
     * Pixel value; applyTopMargin replaces it from the arguments when the view is initialised.
     */
    private var topMargin = SizeUtils.dpToPx(290f).toInt()

    /**
     * Inflates without a parent; the returned root becomes the fragment's view and is passed to
     * initView from onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (!isLandscape) {
            inflater.inflate(R.layout.layout_stream_light_component_por, null, false)
        } else {
            inflater.inflate(R.layout.layout_stream_light_component_land, null, false)
        }
    }

    /**
     * applyTopMargin has to run after both item views are found, because it edits their layout
     * params; both slots start invisible until data arrives.
     */
    fun initView(rootView: View?) {
        firstItemView = rootView?.findViewById(R.id.slv_1)
        secondItemView = rootView?.findViewById(R.id.slv_2)
        applyTopMargin()
        bombLayout = rootView?.findViewById(R.id.rl_bombs)
        firstItemView?.visibility = View.INVISIBLE
        secondItemView?.visibility = View.INVISIBLE
        // Slot 1's hide callbacks: when hiding starts, any pending work for position 1 is
        // cancelled, and when hiding finishes the view model is told position 1 is free again with
        // updateStreamLight(1, true).
        firstItemView?.hideListener = (object : StreamLightItemView.OnHideListener {
            override fun onStreamHide() {
                viewModel?.updateStreamLight(1, true)
                Logger2.info(TAG, "hide 1")
            }

            override fun onStreamStartHide() {
                viewModel?.cancelStreamLight(1)
                Logger2.info(TAG, "start hide 1")
            }
        })

        // Same wiring for slot 2, using position 2 in both view-model calls.
        secondItemView?.hideListener = (object : StreamLightItemView.OnHideListener {
            override fun onStreamHide() {
                viewModel?.updateStreamLight(2, true)
                Logger2.info(TAG, "hide 2")
            }

            override fun onStreamStartHide() {
                viewModel?.cancelStreamLight(2)
                Logger2.info(TAG, "start hide 2")
            }
        })

        // Both slots send their bomb event to the same animateBombIn, which only animates the
        // ImageView it is given.
        firstItemView?.bombListener = (object : StreamLightItemView.OnBombListener {
            override fun onBomb(goProgress: ImageView?) {
                animateBombIn(goProgress)
            }
        })
        secondItemView?.bombListener = (object : StreamLightItemView.OnBombListener {
            override fun onBomb(goProgress: ImageView?) {
                animateBombIn(goProgress)
            }
        })

        createBombViews()
    }

    /**
     * Clears the hide listeners so that later hide events from the item views no longer reach the
     * view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        firstItemView?.hideListener = null
        secondItemView?.hideListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed and are registered again if the view is recreated.
     */
    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this)?.get(StreamLightViewModel::class.java)
        viewModel?.giftBroLiveData?.observe(viewLifecycleOwner, Observer<GiftBroInfo> { info ->
            if (info != null) {
                // The receiver uid is later used as the view tag to search for in the decor view.
                val receiverId = info.recveruid
                val resourceUrl = String.format("%s%s", info.giftInfo?.urlPrefix, info.giftInfo?.staticIcon)
                flyGiftToUser(receiverId, resourceUrl, true)
            }

        })

        viewModel?.entryLiveData?.observe(viewLifecycleOwner, Observer<StreamLightEntry> { entry ->
            if (entry != null) {
                // Only positions 1 and 2 map to a slot; any other position is ignored.
                when (entry.getPos()) {
                    1 -> firstItemView?.setStreamLightData(entry)
                    2 -> secondItemView?.setStreamLightData(entry)
                }
            }
        })

        viewModel?.comboLiveData?.observe(viewLifecycleOwner, Observer<StreamLightCombo> { combo ->
            if (combo != null) {
                when (combo.pos) {
                    1 -> firstItemView?.playCombo(combo)
                    2 -> secondItemView?.playCombo(combo)
                }
            }
        })

    }

    /**
     * 飞出弹窗效果
     */
    internal fun playBombGifts(goProgress: ImageView?) {
        // Resets every bomb view to hidden and 0×0 before a new burst, so a burst started while an
        // earlier one is still running reuses the same five views.
        hideBombViews()
        // Indices 0 to 4 match the five children made by createBombViews. The three bezier bombs
        // head toward the side away from the start (right in LTR) with durations of 1000, 2000 and
        // 2500 ms; the other two head back past the start for 1000 and 2000 ms.
        flyBombView(0, goProgress, SizeUtils.dpToPx(48f).toInt(), SizeUtils.dpToPx(48f).toInt(), true, 1000)
        flyBombView(1, goProgress, SizeUtils.dpToPx(46f).toInt(), SizeUtils.dpToPx(46f).toInt(), true, 2000)
        flyBombView(2, goProgress, SizeUtils.dpToPx(40f).toInt(), SizeUtils.dpToPx(40f).toInt(), true, 2500)
        flyBombView(3, goProgress, SizeUtils.dpToPx(48f).toInt(), SizeUtils.dpToPx(48f).toInt(), false, 1000)
        flyBombView(4, goProgress, SizeUtils.dpToPx(45f).toInt(), SizeUtils.dpToPx(45f).toInt(), false, 2000)
    }

    /**
     * Builds one quadratic path from the centre of goProgress down to just below the screen
     * bottom, and animates the bomb view along it by path length. For example, in LTR with
     * bombLayout at window (0,100), goProgress at (200,500) and width 48: startX = 224, startY =
     * 424, halfStartX = 112, and on a 1080-px screen halfRemainX = 428.
     */
    private fun flyBombView(index: Int, goProgress: ImageView?, width: Int, height: Int, bezier: Boolean, duration: Long) {
        val root = goProgress
        if (root == null) {
            return
        }
        val context = context
        if (context == null) {
            Logger2.info(TAG, "bombGift fail context==null")
            return
        }
        //获得layout
        val relativeLayout = bombLayout
        //获得bomb view
        val bombView = (relativeLayout?.getChildAt(index)) as ImageView?
        if (bombView == null) {
            Logger2.info(TAG, "bombView == null")
            return
        }
        // The bomb view shows the same drawable as the icon it flies out of.
        bombView.setImageDrawable(goProgress.drawable)
        bombView.visibility = View.VISIBLE
        //开始坐标
        val layoutLocation = intArrayOf(0, 0)
        bombLayout?.getLocationInWindow(layoutLocation)
        val root_loc = intArrayOf(0, 0)
        root.getLocationInWindow(root_loc)
        //开始位置
        val startX = if (RtlUtil2.isRtl()) {
            root_loc[0] - layoutLocation[0] - width / 2
        } else {
            root_loc[0] - layoutLocation[0] + width / 2
        }
        val startY = root_loc[1] - layoutLocation[1] + height / 2
        val halfStartX = startX / 2
        val halfRemainX = (ScreenUtils2.getScreenWidth() - startX) / 2
        //中间位置
        val middleOffset = if (bezier) randomInRange(0, halfRemainX) else randomInRange(0, halfStartX)
        val middleX = if (RtlUtil2.isRtl()) {
            when {
                bezier -> {
                    startX - (halfRemainX + middleOffset)
                }
                else -> {
                    startX + (halfStartX + middleOffset)
                }
            }
        } else {
            when {
                bezier -> {
                    startX + (halfRemainX + middleOffset)
                }
                else -> {
                    startX - (halfStartX + middleOffset)
                }
            }
        }

        // The end point is placed 10 dp below the screen height, so every bomb leaves the screen
        // downwards.
        val topY = ScreenUtils2.getScreenHeight() + SizeUtils.dpToPx(10f)
        //结束位置
        val endX = if (RtlUtil2.isRtl()) {
            when {
                bezier -> {
                    middleX - randomInRange(middleOffset, halfRemainX)
                }
                else -> {
                    middleX + randomInRange(middleOffset, halfStartX)
                }
            }
        } else {
            when {
                bezier -> {
                    middleX + randomInRange(middleOffset, halfRemainX)
                }
                else -> {
                    middleX - randomInRange(middleOffset, halfStartX)
                }
            }
        }

        val endY = topY.toInt()
        val relEndX = endX - layoutLocation[0]
        val relEndY = endY - layoutLocation[1]
        // The control point's Y is startY/3 scaled by |middleX / relEndX|, which puts it above the
        // start so the path rises before it falls. For example, middleX 700 with relEndX 900 gives
        // k ≈ 0.78 and a control Y of about 110 for startY 424.
        var k: Float = middleX.toFloat() / relEndX.toFloat()
        k = Math.abs(k)
        val bombPath = Path()
        val relMiddleY: Float = k * startY / 3
        bombPath.moveTo(startX.toFloat(), startY.toFloat())
        bombPath.quadTo(middleX.toFloat(), relMiddleY, relEndX.toFloat(), relEndY.toFloat())
        Logger2.info(TAG, "path,startX:${startX},startY:${startY},middleX:${middleX},middleY:${relMiddleY},toX:${relEndX},toY:${relEndY}")
        val pathMeasure = PathMeasure(bombPath, false)
        // 创建平移动画
        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            updateBombFrame(pathMeasure, bombView, bezier, width, height, it)
        }
        animator.start()
    }

    /**
     * Evaluates a quadratic Bézier point (1−t)²·start + 2(1−t)t·control + t²·end and truncates it
     * to whole pixels. For example, at t = 0.5 the result is 0.25·start + 0.5·control + 0.25·end.
     */
    class BezierEvaluator(private val controlPoint: Point) : TypeEvaluator<Point> {
        override fun evaluate(time: Float, startValue: Point, endValue: Point): Point {
            val timeLeft = 1.0f - time
            var resultX = timeLeft * timeLeft * startValue.x
            resultX += 2 * timeLeft * time * controlPoint.x
            resultX += time * time * endValue.x
            var resultY = timeLeft * timeLeft * startValue.y
            resultY += 2 * timeLeft * time * controlPoint.y
            resultY += time * time * endValue.y
            return Point(resultX.toInt(), resultY.toInt())
        }

    }

    private fun applyTopMargin() {
        val arg = arguments
        // The argument is read in dp. A missing argument gives 290, an explicit 0 also falls back
        // to 290 dp, and 200 becomes dpToPx(200).
        topMargin = if (arg != null) arg.getInt(TOP_MARGIN_ARG, 290) else 290
        topMargin = if (topMargin == 0) SizeUtils.dpToPx(290f).toInt() else SizeUtils.dpToPx(topMargin.toFloat()).toInt()
        // Portrait pushes the second slot up with a bottom margin, while landscape pushes the
        // first slot down with a top margin.
        if (!isLandscape) {
            val secondaryLp = secondItemView?.layoutParams as RelativeLayout.LayoutParams
            secondaryLp.bottomMargin = topMargin
            secondItemView?.layoutParams = secondaryLp
        } else {
            val firstLp = firstItemView?.layoutParams as RelativeLayout.LayoutParams
            firstLp.topMargin = topMargin
            firstItemView?.layoutParams = firstLp
        }
    }

    /**
     * Returns silently when no view in the window carries the receiver's uid as its tag, or when
     * the URL is empty.
     */
    private fun flyGiftToUser(recieveUid: Long?, s_gift_effect: String?, bezier: Boolean) {
        val peekDecorView = (activity as Activity?)?.window?.decorView
        val giftSender = peekDecorView?.findViewWithTag<View>(recieveUid)

        if (giftSender == null || TextUtils.isEmpty(s_gift_effect)) return

        //开始坐标
        val startPoint = Point()
        val root_loc = IntArray(2)
        val s_gift_effect_size = SizeUtils.dpToPx(48f).toInt()
        giftSender.getLocationInWindow(root_loc)
        // Centres a 48-dp square on the receiver view horizontally; together with the vertical
        // line below, this gives startPoint in window coordinates.
        startPoint.x = root_loc[0] + (giftSender.width - s_gift_effect_size) / 2
        // The vertical offset uses the height, which centres the icon vertically on the receiver
        // view.
        startPoint.y = root_loc[1] + (giftSender.height - s_gift_effect_size) / 2
        //礼物动画
        val gift = ImageView(context)

        GlideUtilsKt.loadImageWithListener(gift, s_gift_effect!!, s_gift_effect_size, s_gift_effect_size)
        gift.scaleType = ImageView.ScaleType.MATRIX
        val giftAnimRoot = (activity as Activity?)?.window?.decorView as ViewGroup
        // The icon is added straight to the decor view at startPoint through its margins, so it
        // draws above all fragment content.
        giftAnimRoot.addView(gift, ViewGroup.MarginLayoutParams(s_gift_effect_size, s_gift_effect_size).apply {
            leftMargin = startPoint.x
            topMargin = startPoint.y
        })
        if (bezier) {
            //礼物赠出
            val endPoint = Point()
            // In bezier mode the icon travels from the screen centre to the receiver: ofObject is
            // given endPoint first, then startPoint. The control point lies horizontally halfway
            // between the two, one icon size above the screen centre.
            endPoint.x = ScreenUtils2.getScreenWidth() / 2
            endPoint.y = ScreenUtils2.getScreenHeight() / 2
            val controlPoint = Point()
            controlPoint.x = (endPoint.x + startPoint.x) / 2
            controlPoint.y = endPoint.y - s_gift_effect_size
            val bezierEvaluator = BezierEvaluator(controlPoint)
            val buyGiftValueAnim = ValueAnimator.ofObject(bezierEvaluator, endPoint, startPoint)
            buyGiftValueAnim.duration = 500
            buyGiftValueAnim.start()
            // Each frame moves the icon by its x and y, which are added to the margin offset it
            // was laid out with.
            buyGiftValueAnim.addUpdateListener { animation ->
                val point = animation.animatedValue as Point
                gift.x = point.x.toFloat()
                gift.y = point.y.toFloat()
            }
            // Once the 500 ms flight finishes, the landing wobble and shrink begin.
            buyGiftValueAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animateGiftLanding(giftAnimRoot, gift, startPoint)
                }
            })
        } else {
            animateGiftLanding(giftAnimRoot, gift, startPoint)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 随机抽取区间的值
     *
     * @param min 返回值最小为min
     * @param max 返回值最大为max
     * @return 返回指定区间的值
     */
    private fun randomInRange(min: Int, max: Int): Int {
        // Gives min..max inclusive by taking nextInt(betterMax) modulo (betterMax − min + 1) and
        // adding min. For example, with min 10 and max 30, a draw of 25 gives 25 rem 21 = 4, so
        // 14. When max < min, the upper bound becomes min plus 50 dp. If betterMax is not
        // positive, nextInt throws and 0 is returned.
        try {
            val random = Random()
            val betterMax = if (max < min) min + SizeUtils.dpToPx(50f) else max
            return random.nextInt(betterMax).rem(betterMax - min + 1) + min
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable(TAG, "getRandom error,min:${min},max:${max}", e)
            return 0
        }

    }

    /**
     * The wobble 12° → −12° → 0° runs for 400 ms and repeats once. Only then do both axes shrink
     * to 0.2 over 300 ms, after which the icon is removed from the decor view.
     */
    private fun animateGiftLanding(giftAnimRoot: ViewGroup, gift: View, startPoint: Point) {
        val animatorSet = AnimatorSet()
        val rotation = ObjectAnimator.ofFloat(gift, "rotation", 12f, -12f, 0f)
        rotation.duration = 400
        rotation.repeatCount = 1
        val scaleX = ObjectAnimator.ofFloat(gift, "scaleX", 1f, 0.2f)
        val scaleY = ObjectAnimator.ofFloat(gift, "scaleY", 1f, 0.2f)
        scaleX.duration = 300
        scaleY.duration = 300
        animatorSet.play(scaleX).with(scaleY).after(rotation)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                //礼物动画
                giftAnimRoot.removeView(gift)
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // Resets x and y when the set starts, so the landing is drawn from startPoint no
                // matter where the flight left the icon.
                gift.x = startPoint.x.toFloat()
                gift.y = startPoint.y.toFloat()
            }
        })
        animatorSet.start()
    }

    /**
     * Creates exactly five hidden, zero-size children; updateBombFrame gives each one its real
     * size while it flies.
     */
    private fun createBombViews() {
        for (i in 0..4) {
            val bombView = ImageView(context)
            bombView.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(0, 0)
            bombLayout?.addView(bombView, params)
        }
    }

    /**
     * A zero-size child takes no space, and the next burst sets its size again frame by frame.
     */
    private fun hideBombViews() {
        val count = bombLayout?.childCount ?: 0
        for (i in 0 until count) {
            val child = bombLayout?.getChildAt(i)
            child?.visibility = View.GONE
            val lp = child?.layoutParams as RelativeLayout.LayoutParams
            lp.width = 0
            lp.height = 0
            child.layoutParams = lp
        }
    }

    /**
     * Maps the progress fraction f = value / path length to position, fade and spin. Alpha is 1 −
     * f, and the rotation is f·360 degrees, clockwise for bezier bombs and counter-clockwise
     * otherwise.
     */
    private fun updateBombFrame(pathMeasure: PathMeasure, bombView: ImageView, bezier: Boolean,
                                width: Int, height: Int, frameAnim: ValueAnimator) {
        // 当前路径长度
        val currentValue = frameAnim.animatedValue as Float

        // 获取当前点坐标封装到mCurrentPosition
        // boolean getPosTan(float distance, float[] pos, float[] tan) ：
        // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标。
        val mCurrentPosition = floatArrayOf(0f, 0f)
        pathMeasure.getPosTan(currentValue, mCurrentPosition, null)

        // 移动的view
        bombView.x = mCurrentPosition[0]
        bombView.y = mCurrentPosition[1]
        bombView.alpha = 1 - (currentValue / pathMeasure.length)
        val alpha = (currentValue / pathMeasure.length) * 360
        bombView.rotation = if (!bezier) -alpha else alpha

        // The size shrinks linearly but never drops below 20 dp. For example, a 48-dp bomb at f =
        // 0.75 would be 12 dp and is clamped to 20 dp.
        val currentWidth = (1 - (currentValue / pathMeasure.length)) * width
        val currentHeight = (1 - (currentValue / pathMeasure.length)) * height

        val newWidth = if (currentWidth < SizeUtils.dpToPx(20f)) SizeUtils.dpToPx(20f) else currentWidth
        val newHeight = if (currentHeight < SizeUtils.dpToPx(20f)) SizeUtils.dpToPx(20f) else currentHeight

        // The params are set again on every frame so the new width and height cause a relayout.
        val params = bombView.layoutParams
        params.width = newWidth.toInt()
        params.height = newHeight.toInt()
        bombView.layoutParams = params

    }

    /**
     * 布局完成后放大弹出，结束时飞出礼物并缩回
     */
    private fun animateBombIn(goProgress: ImageView?) {
        if (goProgress == null) {
            return
        }
        // Waits for the next layout pass so the icon's window position is current before the bombs
        // read it. The listener removes itself so it fires only once per bomb event.
        goProgress.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                goProgress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val animatorSet = AnimatorSet()
                // Pops the icon from 0.5× through 1.0× to 1.5× over 300 ms. When that ends, the
                // bombs launch and the icon settles back to 1.0× in 100 ms.
                val scaleX = ObjectAnimator.ofFloat(goProgress, "scaleX", 0.5f, 1.0f, 1.5f)
                val scaleY = ObjectAnimator.ofFloat(goProgress, "scaleY", 0.5f, 1.0f, 1.5f)
                val scaleInPopup = animatorSet.play(scaleX)
                scaleInPopup?.with(scaleY)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        playBombGifts(goProgress)
                        val animatorSet = AnimatorSet()
                        val scaleX = ObjectAnimator.ofFloat(goProgress, "scaleX", 1.5f, 1.0f)
                        val scaleY = ObjectAnimator.ofFloat(goProgress, "scaleY", 1.5f, 1.0f)
                        val scaleInPopup = animatorSet.play(scaleX)
                        scaleInPopup?.with(scaleY)
                        animatorSet.duration = 100
                        animatorSet.start()
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                animatorSet.duration = 300
                animatorSet.start()
            }

        })

    }
}
