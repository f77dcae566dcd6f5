/*
 * Animates a gift image across a ViewGroup. A temporary ImageView (66dp or 48dp) is added to the
 * root, and its image is loaded through loadImageWithListener. Only once the image is ready does
 * it move along a quadratic Bezier curve, built with BezierPointEvaluator, to a point centred over
 * a target view. playFlyAnimation then runs a wobble-and-shrink at that point. The ImageView is
 * removed from the root either when loading fails or when playFlyAnimation ends. Positions come
 * from getLocationInWindow and are applied to the root both as margins and as x/y.
 */
package com.dorvarex.velsanor.framework.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt.isViewDestroyed
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt.loadImageWithListener
import tv.athena.util.common.ScreenUtils2
import tv.athena.util.common.SizeUtils

object GiftFlyUtil {

    /**
     * Runs the rotation wobble first and then scaleX and scaleY together from 1 to 0.2, for 800 ms
     * of rotation plus 300 ms of shrink; the LinearInterpolator set on the AnimatorSet applies to
     * all three children.
     */
    fun playFlyAnimation(rootView: ViewGroup, animView: View, endPosition: Point) {
        val animatorSet = AnimatorSet()
        // Rotation swings from 12° to -12° and back to 0°; with repeatCount 1 it plays twice, so 2
        // × 400 ms = 800 ms.
        val objectAnimator0 = ObjectAnimator.ofFloat(animView, "rotation", 12f, -12f, 0f )
        objectAnimator0.let {
            it.duration = 400
            it.repeatCount = 1
        }
        val objectAnimator1 = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.2f)
        val objectAnimator2 = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.2f)
        objectAnimator1.duration = 300
        objectAnimator2.duration = 300
        // play(...).with(...).after(...) starts both scale animators together, and only after the
        // rotation, repeat included, has finished.
        animatorSet.play(objectAnimator1).with(objectAnimator2).after(objectAnimator0)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Runs when the whole set ends and removes the temporary ImageView added by
                // showStartGiftIcon or flyGiftToUser.
                rootView.removeView(animView)
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // Pins the view at endPosition when the set starts, so it stays where the Bezier
                // flight ended, or jumps there when the flight was skipped.
                animView.x = endPosition.x.toFloat()
                animView.y = endPosition.y.toFloat()
            }
        })
        animatorSet.start()
    }

    /**
     * Does nothing when imgUrl is null or empty. Otherwise a 66dp ImageView is first placed over
     * endView, then flown from startView to that same spot once its image has loaded.
     */
    fun showStartGiftIcon(rootView: ViewGroup, startView: View, endView: View, imgUrl: String?) {
        if (!imgUrl.isNullOrEmpty()) {
            val imageView = ImageView(endView.context)
            imageView.scaleType = ImageView.ScaleType.MATRIX
            val tmpLocation = IntArray(2)
            val width: Int = SizeUtils.dp(66f)
            endView.getLocationInWindow(tmpLocation)
            // The offset (endView.width - width) / 2 is added to both coordinates; e.g. endView at
            // window (100, 200), 300 px wide, with 66dp = 198 px gives (100 + 51, 200 + 51) =
            // (151, 251).
            val endPoint = Point(tmpLocation[0] + (endView.width - width) / 2, tmpLocation[1] + (endView.width - width) / 2)
            val layoutParams = ViewGroup.MarginLayoutParams(width, width)
            layoutParams.leftMargin = endPoint.x
            layoutParams.topMargin = endPoint.y
            // The view is added before loading so the load has a target in the hierarchy; its
            // margins hold it at endPoint until the flight sets x and y.
            rootView.addView(imageView, layoutParams)

            loadImageWithListener(imageView, imgUrl, width, width, listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    rootView.removeView(imageView)
                    // Returning false leaves the failure to Glide's normal handling after the view
                    // has been removed.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // If isViewDestroyed reports the ImageView destroyed, the flight is skipped
                    // and playFlyAnimation runs at endPoint directly.
                    if (!isViewDestroyed(imageView)) {
                        val bornWidth: Int = SizeUtils.dp(66f)
                        val startLocation = IntArray(2)
                        startView.getLocationInWindow(startLocation)
                        val startPoint = Point(startLocation[0] + (endView.width - bornWidth) / 2, startLocation[1] + (endView.width - bornWidth) / 2)
                        // The control point sits halfway across and bornWidth above the start, so
                        // the path bulges upward; e.g. start (100, 800), end (500, 200) and
                        // bornWidth 198 give control (300, 602).
                        val controlPoint = Point((startPoint.x + endPoint.x) / 2, startPoint.y - bornWidth)
                        val bezierTopAnim = ValueAnimator.ofObject(BezierPointEvaluator(controlPoint), startPoint, endPoint)
                        bezierTopAnim.duration = 500
                        bezierTopAnim.start()
                        // Each frame copies the evaluated Point into the view's x and y, which are
                        // relative to rootView.
                        bezierTopAnim.addUpdateListener {
                            val point = it.animatedValue as Point
                            imageView.x = point.x.toFloat()
                            imageView.y = point.y.toFloat()
                        }
                        bezierTopAnim.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // Chains the wobble-and-shrink after the 500 ms flight, at the
                                // same endPoint where the flight stops.
                                playFlyAnimation(rootView, imageView, endPoint)
                            }
                        })
                    } else {
                        playFlyAnimation(rootView, imageView, endPoint)
                    }
                    return false
                }
            })
        }
    }


    /**
     * Flies a 48dp gift image from the screen centre to the view in rootView whose tag equals
     * recieveUid. Does nothing if no such view is found or giftUrl is null or empty. With
     * withBazier false, only the wobble-and-shrink plays, at the receiver.
     */
    fun flyGiftToUser(rootView: ViewGroup, recieveUid : Long?, giftUrl: String?, withBazier : Boolean) {
        val recieveUserView = rootView.findViewWithTag<View>(recieveUid)
        if (recieveUserView != null && !giftUrl.isNullOrEmpty()) {
            val imageView = ImageView(recieveUserView.context)
            imageView.scaleType = ImageView.ScaleType.MATRIX
            val tmpLocation = IntArray(2)
            val width: Int = SizeUtils.dp(48f)
            recieveUserView.getLocationInWindow(tmpLocation)
            val endPoint = Point(tmpLocation[0] + (recieveUserView.width - width) / 2, tmpLocation[1] + (recieveUserView.width - width) / 2)
            val layoutParams = ViewGroup.MarginLayoutParams(width, width)
            // The margins centre the image on the screen, while endPoint is centred over the
            // receiver view.
            layoutParams.leftMargin = (ScreenUtils2.getScreenWidth() - width) / 2
            layoutParams.topMargin = (ScreenUtils2.getScreenHeight() - width) / 2
            rootView.addView(imageView, layoutParams)

            loadImageWithListener(imageView, giftUrl, dp(48), dp(48), listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    rootView.removeView(imageView)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // When the ImageView is reported destroyed, neither animation runs.
                    if (!isViewDestroyed(imageView)) {
                        if (withBazier) {
                            // The flight starts at the screen's centre point itself, which is
                            // width / 2 down and right of the top-left corner set by the margins
                            // above.
                            val startPoint = Point(ScreenUtils2.getScreenWidth() / 2, ScreenUtils2.getScreenHeight() / 2)
                            val controlPoint = Point((startPoint.x + endPoint.x) / 2, startPoint.y - width)
                            val bezierTopAnim = ValueAnimator.ofObject(BezierPointEvaluator(controlPoint), startPoint, endPoint)
                            bezierTopAnim.duration = 500
                            bezierTopAnim.start()
                            bezierTopAnim.addUpdateListener {
                                val point = it.animatedValue as Point
                                imageView.x = point.x.toFloat()
                                imageView.y = point.y.toFloat()
                            }
                            bezierTopAnim.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    playFlyAnimation(rootView, imageView, endPoint)
                                }
                            })
                        } else {
                            playFlyAnimation(rootView, imageView, endPoint)
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * Quadratic Bezier evaluator for ValueAnimator.ofObject: the animator supplies the start and
     * end points, and the single control point is fixed at construction.
     */
    class BezierPointEvaluator(
        private val controlPoint: Point
    ) : TypeEvaluator<Point> {
        override fun evaluate(fraction: Float, startValue: Point, endValue: Point): Point {
            // Computes B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P2 for each axis; e.g. P0 (100, 800), C
            // (300, 602), P2 (500, 200) at t = 0.5 gives (25 + 150 + 125, 200 + 301 + 50) = (300,
            // 551).
            val leftFraction = 1 - fraction
            val t0 = leftFraction * leftFraction * startValue.x
            val t1 = 2 * fraction * leftFraction * controlPoint.x
            val t2 = fraction * fraction * endValue.x
            val x = t0 + t1 + t2

            val y = leftFraction * leftFraction * startValue.y +
                    2 * fraction * leftFraction * controlPoint.y +
                    fraction * fraction * endValue.y
            // Both coordinates are computed as Float and truncated toward zero by toInt.
            return Point(x.toInt(), y.toInt())
        }
    }
}
