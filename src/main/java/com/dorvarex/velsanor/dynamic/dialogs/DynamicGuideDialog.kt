/*
 * Shows a fixed-width guide dialog that previews one kind of the user's content (a video cover, up
 * to four photos, a grid of profile entries or emotion text) and publishes it to the dynamic feed
 * with one tap. The companion's DynamicGuideBuilder assigns the content fields and the guide type
 * before the dialog is shown, and every lifecycle step reads them afterwards. initView inflates
 * the content layout for the type and wires the send button. The send button goes through
 * buildPublishParams to DynamicPublishService.execute, and the result callback hides the loading
 * dialog, shows a toast and deletes temporary images. Event reports and a per-user "shown time"
 * preference are keyed by the same guide type.
 */
package com.dorvarex.velsanor.dynamic.dialogs

import app.account.AccountManager
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import dynamic.GuideAvatarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.profile.info.BasicInfoEntry
import tv.athena.core.axis.Axis

/**
 * Dialog fragment whose content, publish payload, event ids and preference key all depend on
 * guideType; create it through DynamicGuideBuilder so the fields are set before onCreateView runs.
 */
class DynamicGuideDialog : BaseDialog() {
    private val TAG7 = "DynamicGuideDialog"
    /**
     * Selects the content layout, the publish payload, the event id and the preference key; any
     * value other than the four handled ones gives an empty content area, no payload, no events
     * and no saved time.
     */
    private var guideType: GuideType = GuideType.VIDEO
    /**
     * Read only by buildPublishParams, where it becomes the path of the single video item; it is
     * never displayed.
     */
    private var videoTitle = ""
    /**
     * Loaded into the video cover image and also sent as the cover of the published video item.
     */
    private var videoUrl = ""
    /**
     * Every URL goes into the photo payload, while the preview built by buildPhotoItems shows at
     * most four of them.
     */
    private var photoUrls = emptyList<String>()
    private var emotionWords = ""
    /**
     * Bound to the three-column profile grid; the publish payload carries a snapshot of that grid,
     * not these entries.
     */
    private var profileItems = emptyList<BasicInfoEntry>()

    override fun getDialogTag(): String {
        return TAG7
    }

    /**
     * The show event is reported on every view creation, before the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.info(TAG7, "onCreateView")
        reportShowEvent()
        return inflater.inflate(R.layout.dynamic_guide_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run first, because it inflates the type-specific content into the
        // container that buildPublishParams later snapshots.
        initView(view)
        saveShownTime()
    }

    /**
     * Builds the payload for the current guide type and shows the loading dialog in each non-null
     * branch; the loading dialog is hidden again in the publish callback or in onDestroyView. It
     * returns null only for unhandled types, and in that case no loading dialog is shown.
     */
    private fun buildPublishParams(): DynamicPublishService.PublishData? {
        return when (guideType) {
            GuideType.VIDEO -> {
                LoadingDialogV2Helper.showLoadingDialog2(requireContext())
                // A video guide publishes one video item built from videoTitle as the path and
                // videoUrl as the cover, with an empty picture list.
                DynamicPublishService.PublishData(
                    AppContext.getString(R.string.dynamic_video_guide_publish_content),
                    listOf(),
                    arrayListOf(
                        DynamicPublishService.ItemData(
                            2,
                            path = videoTitle,
                            cover = videoUrl
                        )
                    )
                )
            }
            GuideType.PHOTO -> {
                LoadingDialogV2Helper.showLoadingDialog2(requireContext())
                DynamicPublishService.PublishData(
                    AppContext.getString(R.string.dynamic_photo_guide_publish_content),
                    photoUrls.map {
                        DynamicPublishService.ItemData(
                            1,
                            path = it
                        )
                    }.toList(),
                    listOf()
                )
            }
            GuideType.PROFILE -> {
                LoadingDialogV2Helper.showLoadingDialog2(requireContext())
                // The profile and emotion branches capture their on-screen root view as an image
                // file through GuideAvatarHelper; they need requireView(), so they only work while
                // the view exists.
                val profileRoot = requireView().findViewById<ConstraintLayout>(R.id.dynamic_guide_profile_item_root)
                DynamicPublishService.PublishData(
                    AppContext.getString(R.string.dynamic_profile_guide_publish_content),
                    arrayListOf(
                        DynamicPublishService.ItemData(
                            1,
                            localPath = GuideAvatarHelper.saveViewAsImage(
                                profileRoot,
                                GuideAvatarHelper.profilePicName
                            ),
                            width = profileRoot.measuredWidth,
                            height = profileRoot.measuredHeight
                        )
                    ),
                    listOf()
                )
            }
            GuideType.EMOTION -> {
                LoadingDialogV2Helper.showLoadingDialog2(requireContext())
                val emotionRoot = requireView().findViewById<ConstraintLayout>(R.id.dynamic_guide_emotion_root)
                DynamicPublishService.PublishData(
                    AppContext.getString(R.string.dynamic_emotion_guide_publish_content),
                    arrayListOf(
                        DynamicPublishService.ItemData(
                            1,
                            localPath = GuideAvatarHelper.saveViewAsImage(
                                emotionRoot,
                                GuideAvatarHelper.emotionPicName
                            ),
                            width = emotionRoot.measuredWidth,
                            height = emotionRoot.measuredHeight
                        )
                    ),
                    listOf()
                )
            }
            else -> null
        }
    }

    private fun reportClickEvent() {
        // Uses the same per-type event ids as reportShowEvent but sends "0002" as the second
        // argument instead of "0001"; an unhandled type produces an empty id, and no event is
        // sent.
        val eventId: String = when (guideType) {
            GuideType.VIDEO -> "59004"
            GuideType.PHOTO -> "59001"
            GuideType.PROFILE -> "59002"
            GuideType.EMOTION -> "59003"
            else -> ""
        }
        if (!TextUtils.isEmpty(eventId)) {
            // The safe call sends nothing when Axis has no IWellato service registered.
            Axis.getService(IWellato::class.java)?.sendEvent(eventId, "0002")
        }
    }

    private fun initView(view: View) {
        when (guideType) {
            GuideType.VIDEO -> {
                initVideoGuide(view)
            }
            GuideType.PHOTO -> initPhotoGuide(view)
            GuideType.PROFILE -> initProfileGuide(view)
            GuideType.EMOTION -> initEmotionGuide(view)
            else -> {}
        }
        // The no-double-click listener keeps rapid taps from starting duplicate publishes; the
        // publishing toast appears before the payload is built.
        view.findViewById<TextView>(R.id.one_key_send_dynamic).setNoDoubleClickListener {
            ToastUtil.showToastResId(R.string.dynamic_publishing_tips)
            val publishData = buildPublishParams()
            if (publishData != null) {
                reportClickEvent()
                // Marks the publish as coming from this guide before it is handed to the service.
                publishData.source = DynamicPublishService.SOURCE.GUIDE
                DynamicPublishService.execute(publishData) { publishSuc ->
                    this@DynamicGuideDialog.view?.post {
                        // The dialog may have been removed while publishing, and requireContext()
                        // below would then throw, so the callback stops here.
                        if (!isAdded) {
                            Logger2.info(TAG7, "publishSuc isAdded false")
                            return@post
                        }
                        LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                        if (publishSuc) {
                            ToastUtil.showToastResId(R.string.dynamic_publish_suc)
                            // Only a successful publish closes the dialog; after a failure it
                            // stays open so the user can tap send again.
                            dismissAllowingStateLoss()
                        } else {
                            ToastUtil.showToastResId(R.string.dynamic_publish_failed)
                        }
                        // Temporary snapshot images are deleted off the main thread after either
                        // outcome, once the publish has used them.
                        GlobalScope.launch(Dispatchers.IO) {
                            GuideAvatarHelper.clearTempImage()
                        }
                    }
                }
            }
        }
        // Together with a successful publish, this is the only dismissal path in this class,
        // because onStart disables back-button and outside-touch cancel.
        view.findViewById<ImageView>(R.id.dynamic_guide_dialog_close).setClickListener {
            dismissAllowingStateLoss()
        }
    }


    private fun initEmotionGuide(view: View) {
        view.findViewById<TextView>(R.id.guide_title).text =
            AppContext.getString(R.string.sync_emotion_to_dynamic_title)
        view.findViewById<TextView>(R.id.guide_content_text).text =
            AppContext.getString(R.string.sync_emotion_to_dynamic_content)
        val contentContainer = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dynamic_guide_dialog_emotion, contentContainer, true)
        // The emotion layout is inflated straight into the container (attachToRoot = true), so the
        // returned view is the container; the lookup still reaches the inflated child.
        contentView.findViewById<TextView>(R.id.dynamic_guide_emotion_words).text = emotionWords
    }

    private fun initProfileGuide(view: View) {
        view.findViewById<TextView>(R.id.guide_title).text =
            AppContext.getString(R.string.sync_profile_to_dynamic_title)
        view.findViewById<TextView>(R.id.guide_content_text).text =
            AppContext.getString(R.string.sync_profile_to_dynamic_content)
        val contentContainer = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dynamic_guide_dialog_profile, contentContainer, true)
        val list = contentView.findViewById<RecyclerView>(R.id.dynamic_profile_guide_item_list)
        // Every cell gets an 8dp left gap, and every cell from position 3 onward also gets an 8dp
        // top gap; with three columns that spaces all rows except the first, for example positions
        // 3 to 5 form the second row.
        val space = DisplayUtil.dipToPx(8)
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                Logger2.info(TAG7, "getItemOffsets pos $position.")
                outRect.left = space
                if (position > 2) {
                    outRect.top = space
                }
            }
        })
        // Three vertical staggered columns hold the profile entries, so cells in a column can
        // differ in height.
        list.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        val adapter = object : BaseQuickAdapter<BasicInfoEntry, BaseViewHolder>(R.layout.dynamic_guide_profile_list_item) {
            // Each cell shows the entry's title resource and its info text.
            override fun convert(holder: BaseViewHolder, contentInfo: BasicInfoEntry) {
                holder.setText(
                    R.id.dynamic_guide_profile_list_item_title,
                    AppContext.getString(contentInfo.item.title)
                )
                val textView =
                    holder.getView<TextView>(R.id.dynamic_guide_profile_list_item_content)
                textView.text = contentInfo.info
                // Income and car-purchase entries use 10dp text and all others 13dp; the dp values
                // are converted to pixels and applied with COMPLEX_UNIT_PX, so the result does not
                // depend on font scaling.
                if (contentInfo.item == BasicInfoItem.INCOME || contentInfo.item == BasicInfoItem.CAR_PURCHASE) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dipToPx(10).toFloat())
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dipToPx(13).toFloat())
                }
                with(holder.itemView) {
                    // The item is measured at its current width exactly and with an unbounded
                    // height, so its height fits its wrapped text.
                    measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // Force a layout pass and build the drawing cache for the item
                    layout(0, 0, measuredWidth, measuredHeight)
                    isDrawingCacheEnabled = true
                    buildDrawingCache()
                }

            }
        }
        adapter.setNewData(profileItems)
        list.adapter = adapter
    }

    private fun initPhotoGuide(view: View) {
        view.findViewById<TextView>(R.id.guide_title).text =
            AppContext.getString(R.string.sync_photo_to_dynamic_title)
        view.findViewById<TextView>(R.id.guide_content_text).text =
            AppContext.getString(R.string.sync_photo_to_dynamic_content)
        val contentContainer = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dynamic_guide_dialog_photo, contentContainer, true)
        val photoList = contentView.findViewById<RecyclerView>(R.id.dynamic_guide_photo_list)
        // Photos scroll in a single horizontal row.
        photoList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = DynamicPicturesAdapter()
        // The adapter gets at most four preview items, not the full URL list.
        adapter.setNewData(buildPhotoItems(photoUrls))
        photoList.adapter = adapter
        val space = DisplayUtil.dipToPx(10)
        photoList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Every photo except the first gets a 10dp left gap, which puts spacing between
                // photos but not before the first.
                if (position > 0) {
                    outRect.set(space, 0, 0, 0)
                }
            }
        })
    }

    // At most four items; the fourth one carries the count of the remaining photos.
    private fun buildPhotoItems(photoUrls: List<String>): List<DynamicPicturesAdapter.Companion.PictureItem> {
        // With three or fewer URLs each one becomes an item with count 0; an empty list returns an
        // empty list.
        val list = mutableListOf<DynamicPicturesAdapter.Companion.PictureItem>()
        photoUrls.forEachIndexed { index, url ->
            val pictureItem = DynamicPicturesAdapter.Companion.PictureItem()
            pictureItem.url = url
            // At the fourth URL the count covers that photo and all the ones after it, for example
            // six URLs give count 6 - 3 = 3 on the fourth item.
            if (index == 3) {
                pictureItem.count = photoUrls.size - index
                list.add(pictureItem)
                // forEachIndexed is inline, so this return leaves buildPhotoItems itself and skips
                // the remaining URLs.
                return list
            }
            list.add(pictureItem)
        }
        return list
    }

    private fun initVideoGuide(view: View) {
        view.findViewById<TextView>(R.id.guide_title).text =
            AppContext.getString(R.string.sync_video_to_dynamic_title)
        view.findViewById<TextView>(R.id.guide_content_text).text =
            AppContext.getString(R.string.sync_video_to_dynamic_content)
        val contentContainer = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dynamic_guide_dialog_video_content, contentContainer, true)
        // Only the cover image is shown; the title field is not displayed in the video content.
        GlideUtilsKt.loadImage(
            contentView.findViewById<ImageView>(R.id.video_cover),
            videoUrl
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No-title style with the common fullscreen dialog theme; onStart then narrows the window.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // The window is fixed at 300dp wide with a height that wraps the content; this runs in
        // onStart, after the dialog window exists.
        dialog?.window?.setLayout(DisplayUtil.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back press and outside touch cannot close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun releaseResources() {
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides a loading dialog left open when the view is destroyed during a publish, since the
        // publish callback then returns early.
        LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
    }

    private fun saveShownTime() {
        // The current time is stored under a per-user key; the profile type and unhandled types
        // get an empty key, so nothing is saved for them.
        val buildKey = buildKey(guideType)
        if (!TextUtils.isEmpty(buildKey)) {
            PreferenceHelper.getInstance()
                .putLong(buildKey, System.currentTimeMillis())
        }
    }

    private fun reportShowEvent() {
        val eventId: String = when (guideType) {
            GuideType.VIDEO -> "59004"
            GuideType.PHOTO -> "59001"
            GuideType.PROFILE -> "59002"
            GuideType.EMOTION -> "59003"
            else -> ""
        }
        if (!TextUtils.isEmpty(eventId)) {
            // Sends the same per-type id as reportClickEvent with "0001" as the second argument;
            // nothing is sent for unhandled types.
            Axis.getService(IWellato::class.java)?.sendEvent(eventId, "0001")
        }
    }

    /**
     * The preference-key prefixes live here, so callers outside the dialog can rebuild the same
     * key with buildKey.
     */
    companion object GuideKeyProvider {
        private val videoKey = "key_dynamic_guide_video"
        private val photoKey = "key_dynamic_guide_photo"
        private val emotionKey = "key_dynamic_guide_emotion"

        /**
         * Joins the type's prefix and the current user id with an underscore, for example user id
         * 42 and VIDEO give "key_dynamic_guide_video_42"; PROFILE and unhandled types return an
         * empty string.
         */
        fun buildKey(guideType: GuideType): String {
            return when (guideType) {
                GuideType.VIDEO -> "${videoKey}_${AccountManager.getCurrentUserId()}"
                GuideType.PHOTO -> "${photoKey}_${AccountManager.getCurrentUserId()}"
                GuideType.EMOTION -> "${emotionKey}_${AccountManager.getCurrentUserId()}"
                else -> ""
            }
        }

        /**
         * Fluent builder whose fields start at the same defaults as the dialog's; each setter
         * returns the builder so calls can be chained before build().
         */
        open class DynamicGuideBuilder {
            private var guideType: GuideType = GuideType.VIDEO
            private var videoTitle: String = ""
            private var videoUrl: String = ""
            private var photoUrls: List<String> = emptyList()
            private var emotionWords: String = ""
            private var profileItems: List<BasicInfoEntry> = emptyList()

            /**
             * Creates a new dialog each time and assigns every configured value to it; the dialog
             * is not shown here.
             */
            fun build(): DynamicGuideDialog {
                return DynamicGuideDialog().also {
                    it.guideType = guideType
                    it.photoUrls = photoUrls
                    it.guideType = guideType
                    it.emotionWords = emotionWords
                    it.profileItems = profileItems
                    it.videoTitle = videoTitle
                    it.videoUrl = videoUrl
                }
            }

            fun setGuideType(type: GuideType): DynamicGuideBuilder {
                this.guideType = type
                return this
            }

            fun setPhotoUrls(urls: List<String>): DynamicGuideBuilder {
                this.photoUrls = urls
                return this
            }

            fun setEmotionWords(word: String): DynamicGuideBuilder {
                this.emotionWords = word
                return this
            }

            fun setProfileItems(contents: List<BasicInfoEntry>): DynamicGuideBuilder {
                this.profileItems = contents
                return this
            }

            fun setVideoUrl(url: String): DynamicGuideBuilder {
                this.videoUrl = url
                return this
            }

            /**
             * The parameter is stored as videoTitle, which buildPublishParams later uses as the
             * video item's path.
             */
            fun setVideoTitle(url: String): DynamicGuideBuilder {
                this.videoTitle = url
                return this
            }
        }
    }

    /**
     * Adapter for the horizontal photo preview; each item holds a URL and an overflow count.
     */
    class DynamicPicturesAdapter :
        BaseQuickAdapter<DynamicPicturesAdapter.Companion.PictureItem, BaseViewHolder>(R.layout.dynamic_guide_picture_item) {
        companion object {
            /**
             * A count of 0 means no overflow badge; buildPhotoItems sets a positive count only on
             * the fourth item.
             */
            open class PictureItem {
                var url: String = ""
                var count: Int = 0
            }
        }


        override fun convert(helper: BaseViewHolder, item: PictureItem) {
            val pictureView = helper.getView<ImageView>(R.id.dynamic_guide_picture)
            val countView = helper.getView<TextView>(R.id.dynamic_guide_picture_count)
            GlideUtilsKt.loadImage(pictureView, item.url)
            // The count label is shown only for positive counts, as the number followed by a fixed
            // suffix; otherwise it is hidden, which also clears a label left on a recycled view.
            if (item.count > 0) {
                countView.isVisible = true
                countView.text = "${item.count}张"
            } else {
                countView.isVisible = false
            }
        }

    }
}
