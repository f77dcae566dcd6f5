/*
 * Shows one or more images full screen in a swipeable pager, with one PhotoView per URL, and
 * closes on a tap on an image or on the background. onCreate reads the newInstance arguments into
 * imageUrls, currentPosition and checkPassed. onViewCreated then builds the views, selects and
 * loads the start page, and loads each page as it becomes selected while updating an "n/total"
 * indicator. Each load may open a shared loading dialog, which Glide's listener closes shortly
 * after success or failure and onDestroy also closes. A single image whose check flag is false is
 * loaded under a visible overlay and notice.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.graphics.drawable.Drawable
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.yy.imagepicker.image.preview.view.photoview.PhotoView
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import app.log3.Logger2
import tv.athena.util.NetworkUtils
import java.util.ArrayList

class ImageDetailDialog : DialogFragment() {

    override fun dismiss() {
        // Dismissing is skipped unless the fragment is resumed and not already being removed, so a
        // repeated tap or a late call after teardown does nothing.
        if (isResumed && !isRemoving) {
            super.dismiss()
        }
    }

    /**
     * Filled in onCreate; index i here matches photoViews[i] and pager page i.
     */
    private val imageUrls = arrayListOf<String>()

    private val photoViews = arrayListOf<PhotoView>()

    private var currentPosition: Int = 0

    /**
     * Becomes false only through the imageCheckpass argument, and matters only when there is
     * exactly one URL.
     */
    var checkPassed = true

    //是否已经destroyed
    private var destroyed = false

    //是否需要加载中提示
    var needShowLoading = true
        /**
         * Changed through setNeedShowLoading, which returns this so it can be chained after
         * newInstance.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen)
        arguments?.getString("imageUrl")?.let {
            // An empty imageUrl is ignored, which leaves the list empty and the pager without
            // pages.
            if (it.isNotEmpty()) {
                imageUrls.add(it)
            }
        }
        // Single-image instances carry no initPosition, so getInt falls back to 0.
        currentPosition = arguments!!.getInt("initPosition")
        arguments?.getBoolean("imageCheckpass", true)?.let {
            checkPassed = it
        }

        arguments?.getStringArrayList("imageUrls")?.let { list ->
            for (url in list) {
                imageUrls.add(url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The fullscreen and immersive-sticky flags are applied to the dialog window before the
        // layout is inflated.
        if (dialog != null) {
            dialog?.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
        return inflater.inflate(R.layout.dialog_image_detail, container, false)
    }

    override fun onDestroy() {
        // Closes any loading dialog still open from an image load that has not finished.
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
        destroyed = true
        imageUrls.clear()
        photoViews.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager2()
        view.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
            onRootClick(it)
        }
        checkNetwork()
    }

    fun show(context: Context) {
        val fm = (context as FragmentActivity).supportFragmentManager
        return show(fm)
    }

    private fun initViewPager2() {
        // Creates one empty PhotoView per URL; images are fetched only when their page is
        // selected.
        for (url in imageUrls) {
            photoViews.add(createPhotoView())
        }
        view!!.findViewById<RtlViewPager>(R.id.vp_image).apply {
            adapter = ViewPagerRecyclerViewAdapter(photoViews)
        }
        view!!.findViewById<RtlViewPager>(R.id.vp_image).apply {
            // This must follow the adapter assignment so the pager has pages to select.
            currentItem = currentPosition
        }
        // The page-change listener is attached only further down, so the start page is loaded here
        // directly.
        loadImage(currentPosition)
        // With a single image the indicator is hidden, although its text is still set below.
        if (imageUrls.size == 1) {
            view!!.findViewById<TextView>(R.id.tv_indicator).apply {
                visibility = View.GONE
            }
        }
        view!!.findViewById<TextView>(R.id.tv_indicator).apply {
            // For example, starting at index 2 of 5 URLs shows "3/5".
            text = String.format("%s/%s", currentPosition + 1, imageUrls.size)
        }
        view!!.findViewById<RtlViewPager>(R.id.vp_image).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                Logger2.info(TAG, "initViewPager() onPageSelected() position: $position")
                // Every selection requests its page again, including pages already shown, because
                // loaded views are kept but nothing records that they loaded.
                loadImage(position)

                view!!.findViewById<TextView>(R.id.tv_indicator).apply {
                    text = String.format("%s/%s", position + 1, imageUrls.size)
                }
            }
        })

    }

    private fun checkNetwork() {
        context?.let {
            if (!NetworkUtils.isNetworkAvailable(it)) {
                ToastWrapUtil.showToast(R.string.network_error)
            }
        }
    }

    private fun loadImage(position: Int) {
        // Nothing is loaded before the views are built or when there are no URLs.
        if (photoViews.size == 0 || imageUrls.size == 0) return
        // The overlay and notice show only for a lone image whose check failed; every other case
        // hides them explicitly.
        if (imageUrls.size == 1 && !checkPassed) {
            view!!.findViewById<FrameLayout>(R.id.fl_mongo_layer).apply {
                visibility = View.VISIBLE
            }
            view!!.findViewById<TextView>(R.id.tv_check_unpass_notice).apply {
                visibility = View.VISIBLE
            }
        } else {
            view!!.findViewById<FrameLayout>(R.id.fl_mongo_layer).apply {
                visibility = View.GONE
            }
            view!!.findViewById<TextView>(R.id.tv_check_unpass_notice).apply {
                visibility = View.GONE
            }
        }
        if (needShowLoading) {
            LoadingDialogV2Helper.showLoadingDialog2(context)
        }
        // A position past the end of either list stops here without starting a request.
        if (position >= photoViews.size || position >= imageUrls.size) {
            return
        }
        // Requests the URL into its PhotoView with the screen width and height as the target size;
        // the listener below reacts to either outcome.
        GlideUtilsKt.loadImageWithListener(photoViews[position], imageUrls[position], ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                // The isAdded check skips the dismissal once the fragment is detached, and the 50
                // ms delay runs it on the view's message queue after the result arrives.
                if (isAdded) {
                    photoViews[position].postDelayed({ LoadingDialogV2Helper.dismissLoadingDialog2(context) }, 50)
                }
                // Returning false lets Glide still apply its normal failure handling to the
                // target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                if (isAdded) {
                    photoViews[position].postDelayed({ LoadingDialogV2Helper.dismissLoadingDialog2(context) }, 50)
                }
                // Returning false lets Glide set the drawable on the PhotoView itself.
                return false
            }
        })
        photoViews[position].enable()
        // Tapping a loaded photo closes the dialog, just as tapping the root layout does.
        photoViews[position].setOnClickListener { onPhotoClick(it) }
    }

    fun show(manager: FragmentManager) {
        try {
            val prev = manager.findFragmentByTag(TAG)
            val ft = manager.beginTransaction()
            if (prev != null) {
                ft.remove(prev)
            }
            // If this instance is already added, the method returns before committing, so the
            // pending removal of the earlier instance is discarded as well.
            if (isAdded) {
                return
            }
            // The removal and the add share one transaction, committed with state loss allowed.
            ft.add(this, TAG)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onPhotoClick(v: View) {
        dismiss()
    }

    private fun onRootClick(v: View) {
        dismiss()
    }

    /**
     * Call this before show, because the flag is read on every loadImage.
     */
    fun setNeedShowLoading(needShowLoading: Boolean): ImageDetailDialog {
        this.needShowLoading = needShowLoading
        return this
    }

    private fun createPhotoView(): PhotoView {
        val photoView = PhotoView(context)
        return photoView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "ImageDetailDialog"

        /**
         * The single-image form: the pass flag controls the check overlay, and the start position
         * defaults to 0.
         */
        fun newInstance(imageUrl: String, pass: Boolean): ImageDetailDialog {
            val dialog = ImageDetailDialog()
            val args = Bundle()
            args.putString("imageUrl", imageUrl)
            args.putBoolean("imageCheckpass", pass)
            dialog.arguments = args
            return dialog
        }

        /**
         * The list forms always mark images as passed, so the overlay never appears for them.
         */
        fun newInstance(imageUrls: List<String>, initPosition: Int): ImageDetailDialog {
            val dialog = ImageDetailDialog()
            val args = Bundle()
            // Copied into an ArrayList because putStringArrayList accepts only that type.
            args.putStringArrayList("imageUrls", ArrayList(imageUrls))
            args.putInt("initPosition", initPosition)
            args.putBoolean("imageCheckpass", true)
            dialog.arguments = args
            return dialog
        }

        fun newInstance(imageUrls: ArrayList<String>, initPosition: Int): ImageDetailDialog {
            val dialog = ImageDetailDialog()
            val args = Bundle()
            args.putStringArrayList("imageUrls", imageUrls)
            args.putInt("initPosition", initPosition)
            args.putBoolean("imageCheckpass", true)
            dialog.arguments = args
            return dialog
        }
    }
}
