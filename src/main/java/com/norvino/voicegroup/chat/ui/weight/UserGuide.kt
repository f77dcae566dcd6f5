/*
 * Runs onboarding walkthroughs with the Spotlight library, which dims the activity and cuts a
 * shaped hole around anchor views looked up by id under a given root view. Each method clears the
 * shared target list and inflates each step's overlay into a new FrameLayout. It then combines the
 * anchor, shape and overlay into a Target, and builds and starts a Spotlight over the list.
 * newGuide chains three steps that advance on taps, while guideStep2 and guideStep3 each show a
 * single step only when their anchor is visible.
 */
package com.norvino.voicegroup.chat.ui.weight

import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.clickWithTrigger
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.shape.Circle

class UserGuide {
    /**
     * Holds the targets of the walkthrough being built; every method clears it first, so one
     * instance can be reused without earlier steps showing again.
     */
    private val guides = ArrayList<Target>()

    /**
     * Shows a wide rounded rectangle over the first anchor, a circle over the second, then a step
     * for the vault anchor. Taps on the first two overlays move to the next target, and a tap on
     * the last runs block and closes the guide.
     */
    fun newGuide(
        activity: FragmentActivity, view: View,
        layoutInflater: LayoutInflater,
        oneGuideArchor: Int,
        twoGuideArchor: Int,
        vaultGuideArchor: Int,
        block: () -> Unit
    ) {
        guides.clear()

        val layoutOne =  FrameLayout(activity).apply {
        }
        // With layoutOne as the parent, the inflated layout is attached to it and layoutOne itself
        // is returned, so the overlay is that frame.
        val contentViewOne = layoutInflater.inflate(R.layout.groupchat_newguide1, layoutOne)
        // The rectangle is 40 dp high and 10 pixels narrower than the screen's short side, so a
        // short side of 1080 gives a width of 1070; 50f is the corner value and 100 is the reveal
        // duration in ms.
        val targetView1 = Target.Builder()
            .setAnchor(view.findViewById(oneGuideArchor))
            .setShape(RoundedRectangle(
                    ScreenUtil2.dpToPxFloat(40f),
                    (ScreenUtil2.shortSide - 10).toFloat(),
                    50f,
                    100))
            .setOverlay(contentViewOne)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                }

                override fun onEnded() {
                }
            })
            .build()
        guides.add(targetView1)

        val layoutTwo =  FrameLayout(activity).apply {
        }
        val contentViewTwo = layoutInflater.inflate(R.layout.groupchat_newguide2, layoutTwo)

        // Align the guide arrow with the second anchor's horizontal position
        val iconLayoutParams = contentViewTwo.findViewById<ImageView>(R.id.ivGuideDown).layoutParams as ConstraintLayout.LayoutParams
        // getLocationInWindow writes the anchor's top-left [x, y] into this array, so the anchor
        // must already be laid out for positionTwo[0] to be meaningful.
        val positionTwo = IntArray(2)
        view.findViewById<View>(twoGuideArchor).apply {
            getLocationInWindow(positionTwo)
            // Example: with shortSide 1080, anchor x 900 and 3 pixels per dp, 25 dp is 75 and 10
            // dp is 30, which gives a right margin of 1080 - 900 - 75 - 30 = 75 pixels. The params
            // object is changed in place before the overlay is shown.
            iconLayoutParams.rightMargin = ScreenUtil2.shortSide - positionTwo[0] - ScreenUtil2.dpToPx(25f) - ScreenUtil2.dpToPx(10f)
        }
        // The shape is a 20 dp circle drawn by CircleShape, revealed over 100 ms instead of its
        // 500 ms default.
        val targetView2 = Target.Builder()
            .setAnchor(view.findViewById(twoGuideArchor))
            .setShape((CircleShape(ScreenUtil2.dpToPxFloat(20f), 100)))
            .setOverlay(contentViewTwo)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                }

                override fun onEnded() {
                }
            })
            .build()

        guides.add(targetView2)
        val layoutVault =  FrameLayout(activity).apply {

        }
        val contentViewVault = layoutInflater.inflate(R.layout.groupchat_newguide_vault, layoutVault)
        // A zero radius cuts no visible hole, so this step shows only its overlay over the dimmed
        // background.
        val targetVault = Target.Builder()
            .setAnchor(view.findViewById(vaultGuideArchor))
            .setShape((Circle(0f)))
            .setOverlay(contentViewVault)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                }

                override fun onEnded() {
                }
            })
            .build()
        guides.add(targetVault)

        // Targets play in list order; the 200 ms decelerating timing applies to the spotlight
        // itself, separately from each shape's 100 ms reveal.
        val spotlight = Spotlight.Builder(activity)
            .setTargets(guides)
            .setBackgroundColorRes(R.color.groupchat_bftransparent)
            .setDuration(200L)
            .setAnimation(DecelerateInterpolator(2f))
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                }

                override fun onEnded() {
                }
            })
            .build()

        spotlight.start()

        val clickListener: View.OnClickListener = View.OnClickListener {
            // Moves from the first target to the second, or from the second to the vault step; the
            // vault overlay has its own handler.
            spotlight.next()
        }
        contentViewOne.findViewById<View>(R.id.clNewGuide1).setOnClickListener(clickListener)
        contentViewTwo.findViewById<View>(R.id.clNewGuide2).setOnClickListener(clickListener)
        contentViewVault.findViewById<View>(R.id.clNewGuideVault).clickWithTrigger {
            // Here block runs before finish, the reverse of the order used in guideStep2 and
            // guideStep3.
            block()
            spotlight.finish()
        }
    }


    /**
     * Highlights the anchor with a 32 dp circle and one overlay; tapping it closes the spotlight
     * and then runs block.
     */
    fun guideStep3(activity: FragmentActivity,
                      view: View,
                      layoutInflater: LayoutInflater,
                      twoGuideArchor: Int,
                      topPadding: Int,
                      block: () -> Unit) {
        guides.clear()

        val guidelayout =  FrameLayout(activity).apply {
            // topPadding pushes the overlay content down from the top of the frame.
            setPadding(0, topPadding, 0, 0)
        }

        val contentViewOne = layoutInflater.inflate(R.layout.groupchat_newguide4, guidelayout)
        // Only VISIBLE counts; an INVISIBLE or GONE anchor skips the whole step, and block is
        // never called.
        if (view.findViewById<View>(twoGuideArchor).visibility == View.VISIBLE) {

            val model =
                    Target.Builder()
                            .setAnchor(view.findViewById(twoGuideArchor))
                            .setShape((CircleShape(ScreenUtil2.dpToPxFloat(32f), 100)))
                            .setOverlay(contentViewOne)
                            .setOnTargetListener(object : OnTargetListener {
                                override fun onStarted() {

                                }

                                override fun onEnded() {
                                }
                            })
                            .build()
            guides.add(model)

            val spotlightProgress = Spotlight.Builder(activity)
                    .setTargets(guides)
                    .setBackgroundColorRes(R.color.groupchat_bftransparent)
                    .setDuration(200L)
                    .setAnimation(DecelerateInterpolator(2f))
                    .setOnSpotlightListener(object : OnSpotlightListener {
                        override fun onStarted() {

                        }

                        override fun onEnded() {
                        }
                    })
                    .build()
            spotlightProgress.start()

            contentViewOne.findViewById<View>(R.id.clNewGuide4).clickWithTrigger {
                spotlightProgress.finish()
                block()
            }

        }

    }

    /**
     * Highlights the anchor with a 62 dp square whose corner value is 20. Tapping the overlay
     * closes the spotlight and then runs block.
     */
    fun guideStep2(activity: FragmentActivity,
                      view: View,
                      layoutInflater: LayoutInflater,
                      oneGuideArchor: Int,
                      topPadding: Int,
                      block: () -> Unit) {
        guides.clear()

        val guidelayout =  FrameLayout(activity).apply {
            setPadding(0, topPadding, 0, 0)
        }

        val contentViewThree = layoutInflater.inflate(R.layout.groupchat_newguide3, guidelayout)
        // Only VISIBLE counts; INVISIBLE and GONE anchors both take the else branch.
        if (view.findViewById<View>(oneGuideArchor).visibility == View.VISIBLE) {

            val model =
                    Target.Builder()
                            .setAnchor(view.findViewById(oneGuideArchor))
                            .setShape((
                                    RoundedRectangle(
                                            ScreenUtil2.dpToPxFloat(62f),
                                            ScreenUtil2.dpToPxFloat(62f),
                                            20f,
                                            100)))
                            .setOverlay(contentViewThree)
                            .setOnTargetListener(object : OnTargetListener {
                                override fun onStarted() {
                                }

                                override fun onEnded() {
                                }
                            })
                            .build()
            guides.add(model)

            val spotlightProgress = Spotlight.Builder(activity)
                    .setTargets(guides)
                    .setBackgroundColorRes(R.color.groupchat_bftransparent)
                    .setDuration(200L)
                    .setAnimation(DecelerateInterpolator(2f))
                    .setOnSpotlightListener(object : OnSpotlightListener {
                        override fun onStarted() {

                        }

                        override fun onEnded() {
                        }
                    })
                    .build()
            spotlightProgress.start()

            contentViewThree.findViewById<View>(R.id.clNewGuide3).clickWithTrigger {
                spotlightProgress.finish()
                block()
            }
        }else{
            // Unlike guideStep3, a hidden anchor still runs block, immediately and without any
            // spotlight.
            block()
        }

    }

}
