/*
 * Shows a profile's photos as an auto-turning, clickable image banner with a "current/total" page
 * counter, built from the ProfileViewModel's user info. On attach it sets its height to
 * BANNER_HEIGHT dp and observes userInfoLiveData, with the hosting ProfileActivity as the
 * lifecycle owner; on detach it removes that observer. Each non-null update clears the view's
 * children and builds a new ConvenientBanner and counter label. Clicking a page opens a detail
 * dialog at that page and sends an event. The view must sit in a ProfileActivity, because its
 * context is cast to that class.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import app.banner.BannerUrlImageHolder
import app.account.AccountManager
import tv.athena.core.axis.Axis
import kotlin.LazyThreadSafetyMode

class ProfileBannerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "ProfileBannerView"

        /**
         * Banner height in dp. It is also used as both the width and the height requested for each
         * photo URL.
         */
        const val BANNER_HEIGHT = 300f
    }

    /**
     * Lazy, so the cast to ProfileActivity and the lookup first run on use after attach, not in
     * the constructor. ViewModelProviders.of(activity) scopes the model to the activity, so other
     * views in the same activity share this instance.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    private val textView: TextView = TextView(context)

    /**
     * Kept in a field so that onDetachedFromWindow removes the same instance that observeProfile
     * registered.
     */
    private val userInfoObserver = Observer<VelsanorUser.UserInfo?> {
        updateBanner(it)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In edit mode (layout preview) the sizing and the observing are skipped, because both
        // need a real ProfileActivity.
        if (isInEditMode) return
        // Relies on layoutParams already being set by the parent at attach time.
        layoutParams.height = ScreenUtils2.dipToPxFloat(BANNER_HEIGHT)
        observeProfile()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        profileViewModel.userInfoLiveData.removeObserver(userInfoObserver)
    }

    private fun observeProfile() {
        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, userInfoObserver)
    }

    private fun updateBanner(userInfo: VelsanorUser.UserInfo?) {
        if (userInfo != null) {
            // Clearing first stops repeated emissions from stacking banners and counters. A null
            // userInfo leaves the current content as it is.
            removeAllViews()

            val convenientBanner = ConvenientBanner<String>(context)
            val bannerData: MutableList<String> = mutableListOf()

            userInfo.photoWall.forEach {
                // Each photo's standard URL is formatted to the banner's pixel size for both
                // dimensions.
                val imgUrl = UrlUtils.getFormatUrl(it.standardUrl,
                        ScreenUtils2.dipToPxFloat(BANNER_HEIGHT),
                        ScreenUtils2.dipToPxFloat(BANNER_HEIGHT))
                bannerData.add(imgUrl)
            }

            // If there are no photos, the avatar becomes the only page, so the banner always has
            // at least one entry.
            if (bannerData.isEmpty()) {
                bannerData.add(userInfo.avatarUrl)
            }

            convenientBanner
                    .setPages({ BannerUrlImageHolder() }, bannerData)
                    .setOnItemClickListener { openImageDetail(bannerData, it) }
                    .startTurning(5000)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)

            // With a single page, auto-turning and looping are switched off. With more than one
            // page, the indicator is placed 36 dp from the bottom, above the counter, which sits
            // at 22 dp.
            if (bannerData.size == 1) {
                convenientBanner.stopTurning()
                convenientBanner.setCanLoop(false)
            } else if (bannerData.size > 1) {
                convenientBanner.setPageIndicatorMarginBottom(ScreenUtils2.dipToPx(36))
            }
            this.addView(convenientBanner)

            //切换ViewPager后TextView的数字发生变化显示界面
            val textView = TextView(context)
            textView.setTextColor(Color.parseColor("#a0ffffff"))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val textParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            textParam.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            textParam.bottomMargin = ScreenUtils2.dipToPx(22)
            this.addView(textView, textParam)

            convenientBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageSelected(index: Int) {
                    // The index is zero-based: with 3 pages, selecting index 1 shows "2/3".
                    textView.text = "${index + 1}/${convenientBanner.datas.size}"
                }
            })
            // Sets the starting text before any page change; for example, an avatar-only banner
            // shows "1/1".
            textView.text = "1/${convenientBanner.datas.size}"
        }
    }

    /**
     * it is the clicked page index; the dialog opens over all banner URLs, starting at that page.
     */
    private fun openImageDetail(bannerData: MutableList<String>, it: Int) {
        ImageDetailDialog.newInstance(bannerData, it).show(context)
        // The event's last argument is blank when the profile belongs to the current user;
        // otherwise it is the target uid as text.
        Axis.getService(IWellato::class.java)?.sendEvent("20203",
                "0004", "1",
                if (profileViewModel.targetUid == AccountManager.getCurrentUserId()) "" else profileViewModel.targetUid.toString())
    }
}
