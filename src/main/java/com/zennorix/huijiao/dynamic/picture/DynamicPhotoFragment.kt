/*
 * Shows a dynamic's pictures full-screen in a swipeable pager, with a row of dots marking the
 * current page. addTo stores the dynamic and start position, then adds this fragment to the
 * activity's back stack; initView later turns the dynamic into imageUrls, builds one dot per URL
 * and attaches the adapter. Each page loads its picture: remote ones are fetched at half the
 * screen width with a percent readout and cached to a local file, which the long-press menu later
 * looks up by the same sized URL. Tapping a picture presses back to close the viewer.
 */
package com.zennorix.huijiao.dynamic.picture

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennelia.baseall.imageloader.interf.DrawableCallBack
import com.zennelia.baseall.utils.ScreenUtil
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.bean.Dynamic
import com.zennorix.huijiao.bean.DynamicUser
import com.zennorix.huijiao.ext.ViewVisibility
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.service.DynamicPublishManager
import com.zennelia.baseall.widget.banner.view.BannerViewPager
import com.zennorix.huijiao.ui.dialog.DynamicBigPicMenu
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.ImageUtil
import com.zennorix.huijiao.utils.UserUtil
import com.lorranex.renlera.R
import io.reactivex.schedulers.Schedulers
import java.io.File
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * 动态大图--发布的和上传失败的动态
 */
class DynamicPhotoFragment : BaseFragment() {
    private var photoPager: BannerViewPager? = null
    private var pointContainer: LinearLayout? = null
    private var pagerAdapter: ViewPagerAdapter? = null
    private var dynamic: Dynamic? = null
    private var dynamicUser: DynamicUser? = null
    /**
     * The page shown first; addTo sets it before the view exists, and both dispatchLoad and
     * initView read it.
     */
    private var currentPosition = 0
    /**
     * One dot per image, in the same order as imageUrls; stays empty when there is a single image.
     */
    private val pointViews = ArrayList<View>()
    private val imageUrls = ArrayList<String>()

    override fun getResourceId(): Int {
        return R.layout.dialog_userinfo_photowall_preview
    }

    override fun initView(view: View?) {
        photoPager = view?.findViewById(R.id.vp_userinfo_photowall)
        pointContainer = view?.findViewById(R.id.ll_userinfo_photowall_point)
        // The order matters: the dots and the adapter both count imageUrls, so the URLs are filled
        // first.
        loadImageUrls()
        dispatchLoad()
        initAdapter()
        photoPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With one image no dots exist, so this returns early and nothing is recolored.
                if (pointViews.size == 0 || pointViews[position] == null) {
                    return
                }
                // Only the selected dot is focused; e.g. selecting position 2 of 4 focuses dot 2
                // and sets dots 0, 1 and 3 to normal.
                val len = pointViews.size
                for (i in 0 until len) {
                    if (i == position) {
                        pointViews[i].setBackgroundResource(R.drawable.shape_point_focus)
                    } else {
                        pointViews[i].setBackgroundResource(R.drawable.shape_point_normal)
                    }
                }
            }
        })
        // Jumps to the page passed to addTo; its dot was already focused in dispatchLoad.
        photoPager?.currentItem = currentPosition
    }

    override fun unInitView() {}

    /**
     * Called from addTo before the transaction, so the fields are set by the time initView runs.
     */
    private fun bindDynamic(dynamic: Dynamic?, dynamicUser: DynamicUser) {
        this.dynamic = dynamic
        this.dynamicUser = dynamicUser
    }

    private fun dispatchLoad() {
        // Drops earlier dots so a repeat call doesn't stack them.
        pointViews.clear()
        pointContainer?.removeAllViews()
        // A single image hides the dot row; an empty list takes the other branch, whose loop adds
        // nothing.
        if (imageUrls.size == 1) {
            pointContainer?.visibility = View.GONE
        } else {
            val pointParams = LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 5f), ScreenUtil
                    .dp2px(context, 5f))
            // All dots share one LayoutParams: a 5dp square with 5dp side margins and 2dp top and
            // bottom margins.
            for (i in imageUrls.indices) {
                val point = View(context)
                pointParams.setMargins(ScreenUtil.dp2px(context, 5f), ScreenUtil.dp2px(context, 2f),
                        ScreenUtil.dp2px(context, 5f), ScreenUtil.dp2px(context, 2f))
                point.layoutParams = pointParams
                if (i == currentPosition) {
                    point.setBackgroundResource(R.drawable.shape_point_focus)
                } else {
                    point.setBackgroundResource(R.drawable.shape_point_normal)
                }
                pointViews.add(point)
                pointContainer?.addView(point)
            }
        }
    }

    private fun initAdapter() {
        // The adapter is created once; later calls only refresh the existing one.
        if (pagerAdapter == null) {
            pagerAdapter = ViewPagerAdapter()
            photoPager?.adapter = pagerAdapter
        } else {
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 从dynamic解析出相应的大图地址
     */
    private fun loadImageUrls() {
        imageUrls.clear()
        val dynamicPictureUrls = dynamic?.imgList
        // Server pictures take priority, each using bigUrl and falling back to smallUrl when
        // bigUrl is null; only when there are none are the local paths from localImagesFromJson
        // used.
        if (dynamicPictureUrls != null && dynamicPictureUrls.isNotEmpty()) {
            for (url in dynamicPictureUrls) {
                imageUrls.add(if (url.bigUrl != null) url.bigUrl else url.smallUrl)
            }
        } else {
            val localImages = dynamic?.localImagesFromJson
            if (localImages != null && localImages.isNotEmpty()) {
                for (image in localImages) {
                    imageUrls.add(image.localImagePath)
                }
            }
        }
    }

    private inner class ViewPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return imageUrls.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page key is the inflated root view itself, as returned from instantiateItem.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val v = View.inflate(context, R.layout.item_dynamic_photowall, null)
            val photoView = v.findViewById<PhotoView>(R.id.pv_photowall)
            val tvPercent = v.findViewById<TextView>(R.id.tvPercent)
            val path = imageUrls[position]
            loadPicture(path, photoView, tvPercent)
            // Tapping on or off the picture presses back, which pops the back-stack entry added in
            // addTo.
            photoView.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
                override fun onOutsidePhotoTap() {
                    activity?.onBackPressed()
                }

                override fun onPhotoTap(view: View, x: Float, y: Float) {
                    activity?.onBackPressed()
                }
            })
            // Returning false leaves the long click unconsumed.
            photoView.setOnLongClickListener {
                onLongClickPic(position)
                false
            }
            (container as ViewPager).addView(v)
            return v
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the page root added in instantiateItem.
            container.removeView(`object` as View)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadPicture(path: String, photoView: PhotoView?, tvPercent: TextView?) {
        // Remote paths get a resized URL, a progress readout and a cached copy; any other path is
        // loaded straight into the view with none of these.
        if (path.startsWith("http")) {
            val url: String
            // Requests half the screen width, e.g. 1080px gives 540; if that half is 0 it requests
            // 400 instead.
            if (DisplayUtil.getDisWidth() / 2 == 0) {
                url = ImageUtil.getDynamicPicByWidth(path, 400)
            } else {
                url = ImageUtil.getDynamicPicByWidth(path, DisplayUtil.getDisWidth() / 2)
            }
            ImageLoader2.getInstance().load(url).context(context).addProgressListener(ProgressTextListener(tvPercent)).drawable(object : DrawableCallBack {
                override fun onDrawableLoaded(resource: Drawable) {
                    // The load finishes asynchronously; if the fragment has lost its activity or
                    // been detached, the result is dropped instead of touching its views.
                    if (activity == null || isDetached) {
                        return
                    }
                    tvPercent?.run { ViewVisibility.gone(this) }
                    photoView?.setZoomable(true)
                    photoView?.setImageDrawable(resource)
                    // The cache file is derived from the sized URL, not the raw path, which is
                    // what getSavePicPath rebuilds to find it.
                    val file = getLocalFile(url)
                    saveDrawable(resource, file)
                }

                override fun onDrawableFailed(e: Exception?, errorDrawable: Drawable?) {
                    if (activity == null || isDetached) {
                        return
                    }
                    tvPercent?.setText("加载失败")
                    // On failure zoom is turned off, a fixed error image is shown and the percent
                    // text reads "加载失败".
                    photoView?.setZoomable(false)
                    photoView?.setImageResource(R.drawable.dynamic_big_picture_fail)
                }
            })
        } else {
            ImageLoader2.getInstance().load(path).into(photoView)
        }
    }

    @SuppressLint("CheckResult")
    private fun saveDrawable(resource: Drawable, file: File) {
        // The JPEG compression and file write run on the io scheduler, off the main thread; the
        // subscription is not kept.
        io.reactivex.Observable.just(resource).observeOn(Schedulers.io()).subscribe(DrawableSaveConsumer(file))
    }

    /**
     * The local file path comes from ContextUtil.makeFilePath applied to the given string, so the
     * same string maps to the same file.
     */
    private fun getLocalFile(path: String): File {
        return File(ContextUtil.makeFilePath(path))
    }

    /**
     * Opens the picture menu for the given page; its callbacks index imageUrls, so the position
     * must be within it. The last argument is "96" when the dynamic's user id equals the current
     * user's id, and "95" otherwise, including when dynamic is null.
     */
    fun onLongClickPic(position: Int) {
        DynamicBigPicMenu(activity, dynamic,
                position, object : DynamicBigPicMenu.DynamicBigPicMenuInterface {
            override fun getSavePicUrl(position: Int): String {
                return imageUrls[position]
            }

            override fun getSavePicPath(position: Int): String? {
                // Rebuilds the same sized URL that loadPicture used, so it names the file cached
                // there; returns null when that file does not exist yet, e.g. while the picture is
                // still loading or after it failed.
                var url = imageUrls[position]
                if (url.startsWith("http")) {
                    if (DisplayUtil.getDisWidth() / 2 == 0) {
                        url = ImageUtil.getDynamicPicByWidth(url, 400)
                    } else {
                        url = ImageUtil.getDynamicPicByWidth(url, DisplayUtil.getDisWidth() / 2)
                    }
                }
                val temp = getLocalFile(url)
                if (temp.exists()) {
                    return temp.absolutePath
                }
                return null
            }

            override fun onDeleteDynamic(dynamic: Dynamic) {
                // After handing the dynamic to DynamicPublishManager for deletion, presses back to
                // close the viewer.
                DynamicPublishManager.getInstance().delDynamicAction(dynamic)
                activity?.onBackPressed()
            }
        }, if (dynamic != null && (dynamic!!.dynamicUserId == UserUtil.getMyUserIdInt())) "96" else "95").showMenu()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Call on a fresh instance before it is shown, since it sets the dynamic and start position
     * that initView reads.
     */
    fun addTo(activity: FragmentActivity, containerViewId: Int,
              dynamic: Dynamic?, dynamicUser: DynamicUser, position: Int) {
        currentPosition = position
        bindDynamic(dynamic, dynamicUser)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.activity_for_big_pic_enter,
                R.anim.activity_for_big_pic_finish, R.anim.activity_for_big_pic_enter, R.anim.activity_for_big_pic_finish)

        transaction.add(containerViewId, this)
        transaction.addToBackStack(null)
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the add not being restored with that state.
        transaction.commitAllowingStateLoss()
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN)

        // For a BaseActivity it also marks the added fragment, pushes the window view down by
        // DisplayUtil.getS(activity) as a top margin, and lets the layout extend to the screen
        // edges.
        if (activity is BaseActivity) {
            activity.setAddFragment(true)
            val view = activity.windowView
            (view.layoutParams as FrameLayout.LayoutParams).setMargins(0, DisplayUtil.getS(activity), 0, 0)
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams
                    .FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams
                    .FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
