/*
 * Draws a circular countdown. setCountdownFrom sets the total milliseconds and the starting
 * seconds label. startCountDown then runs a CountDownTimer that ticks every 60 ms, updates the
 * progress and label, and requests a redraw. onDraw paints a base ring, the remaining seconds in
 * the centre and a progress arc that shrinks as time passes, fading the view's alpha. On finish
 * the listener is called, cleared, and the view hidden. Without setCountdownFrom, max comes from
 * the styled attribute and the label stays 0 until the first tick.
 */
package com.duowan.voice.shortvideo.play.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.setInvisible
import app.log3.Logger2

/**
 * 进度条.
 */
class CountDownView : View {
    private val TAG = "CountDownView"

    private val paint: Paint
    /**
     * Elapsed milliseconds, from 0 up to max.
     */
    private var progress: Int = 0
    private var circleColor: Int = 0
    private var circleProgressColor: Int = 0
    private var textColor: Int = 0
    private var textSize: Float = 0.toFloat()
    private var roundWidth: Float = 0.toFloat()
    /**
     * Total duration in milliseconds once setCountdownFrom runs; also the divisor for the arc and
     * alpha.
     */
    private var max: Int = 0
    /**
     * Whole seconds shown in the centre.
     */
    private var tipsText: Int = 0

    private var textRect: Rect? = null
    private var oval: RectF? = null

    private var countDownTimer: CountDownTimer? = null

    private var countdownListener: CountdownListener? = null

    init {
        paint = Paint()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle) {

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView)
        circleColor = typeArray.getColor(R.styleable.CountDownView_roundColor, Color.RED)
        circleProgressColor = typeArray.getColor(R.styleable.CountDownView_roundProgressColor, Color.GREEN)
        textColor = typeArray.getColor(R.styleable.CountDownView_textColor, Color.GREEN)
        textSize = typeArray.getDimension(R.styleable.CountDownView_textSize, 15f)
        roundWidth = typeArray.getDimension(R.styleable.CountDownView_roundWidth, 5f)
        // Falls back to 100 when the attribute is absent.
        max = typeArray.getInteger(R.styleable.CountDownView_max, 100)
        typeArray.recycle()
    }

    /**
     * 取消countdown.
     */
    fun cancelCountDown() {
        // Dropping the timer means onFinish and the listener will not fire for this run.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        val center: Int = width / 2 //获取圆心的x坐标
        // Both centre coordinates come from width, and the radius is inset by half the stroke so
        // the ring stays inside; width 100 and roundWidth 10 give center 50 and radius 45.
        val radius: Int = (center - roundWidth / 2).toInt() //圆环的半径
        paint.color = circleColor //设置圆环的颜色
        paint.style = Paint.Style.STROKE //设置空心
        paint.strokeWidth = roundWidth //设置圆环的宽度
        paint.isAntiAlias = true  //消除锯齿
        canvas.drawCircle(center.toFloat(), center.toFloat(), radius.toFloat(), paint) //画出圆环
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        //显示文字
        paint.color = textColor
        paint.textSize = textSize
        paint.typeface = Typeface.DEFAULT_BOLD //设置字体

        if (textRect == null) {
            textRect = Rect()
        }

        paint.getTextBounds(tipsText.toString(), 0, tipsText.toString().length, textRect)//返回包围整个字符串的最小的一个Rect区域
        val textWidth = paint.measureText(tipsText.toString()) //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        val h = textRect?.height() ?: 0 //获取字体高度
        // The baseline sits half the text height below the centre so the digits appear vertically
        // centred.
        canvas.drawText(tipsText.toString(), center - textWidth / 2, (center + h / 2).toFloat(), paint) //画出剩余秒数
        paint.strokeWidth = roundWidth //设置圆环的宽度
        paint.color = circleProgressColor  //设置进度的颜色
        if (oval == null) {
            oval = RectF()
        }

        oval?.left = (center - radius).toFloat() //左上角x的位置
        oval?.top = (center - radius).toFloat()  //左上角y的位置
        oval?.right = (center + radius).toFloat()  //右下角x的位置
        oval?.bottom = (center + radius).toFloat() //左下角y的位置

        paint.style = Paint.Style.STROKE //设置空心

        // The start moves clockwise from the top by the elapsed fraction and the sweep is the
        // rest; with max 5000 and progress 2500, the integer maths gives start 90 and sweep 180.
        canvas.drawArc(oval!!, -90f + 360 * progress / max, 360f - 360 * progress / max, false, paint)

        // Alpha runs from 1.5 at the start down to 0.5 at the end; halfway gives 1.0.
        var alpha = 1 - progress.toFloat()/max

        alpha += 0.5f

        setAlpha(alpha)
    }

    /**
     * 设置从多少秒开始倒计时.
     * @param maxMilliSeconds 最大毫秒数.
     */
    fun setCountdownFrom(maxMilliSeconds: Int) {
        // Durations under one second are rejected.
        if (maxMilliSeconds < 1000) {
            throw IllegalArgumentException("maxMilliSeconds cannot less than 1000")
        }

        max = maxMilliSeconds
        // Integer division, so 5500 ms shows 5.
        tipsText = maxMilliSeconds / 1000
    }

    /**
     * 开始countdown.
     * 此方法被调用时，会重置View的alpha为1.
     * Listener回调方法被调用后，会自动置空;
     * 并隐藏View.
     */
    @Synchronized
    fun startCountDown() {
        // Undoes the fade left by a previous run; visibility is not restored here.
        setAlpha(1f)

        // Any running timer is cancelled so only one drives the view.
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(max.toLong(), 60) {
            override fun onTick(millisUntilFinished: Long) {
                // Remaining seconds are truncated and then shown plus one, so 4300 ms left shows
                // 5.
                val time: Int = (millisUntilFinished / 1000).toInt()
                if (time < 0) {
                    Logger2.info(TAG, "timeLeft < 0,not handle")
                    return
                }

                // With max 5000 and 4300 ms left, progress is 700.
                progress = (max - millisUntilFinished).toInt()

                tipsText = time + 1

                Logger2.debug(TAG, "progress:$progress tipsText:$tipsText")

                // postInvalidate schedules the redraw through the view's message queue rather than
                // drawing immediately.
                postInvalidate()

            }

            override fun onFinish() {
                Logger2.info(TAG, "count down start finish")
                countDownTimer?.cancel()
                countdownListener?.onCountdownFinish()
                // Cleared so the listener fires once until setCountdownListener is called again.
                countdownListener = null
                setInvisible()
            }
        }

        countDownTimer?.start()
    }

    fun setCountdownListener(countdownListener: CountdownListener?) {
        this.countdownListener = countdownListener
    }

    /**
     * 倒计时结束Listener.
     */
    @DontProguardClass
    interface CountdownListener {
        /**
         * 结束回调.
         */
        fun onCountdownFinish()
    }
}
