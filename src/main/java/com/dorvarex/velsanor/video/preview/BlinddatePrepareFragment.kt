/*
 * Runs the screen shown before going live. It shows either a camera preview or, for the audio room
 * type, a blurred avatar background, and lets the user set a cover image, a title, a room-type tab
 * and a channel. The fragment shares the activity-scoped BlinddateViewModel: its IPrepare api
 * supplies room types, channel info and the live-permission result through LiveData, and its
 * broadcast api drives the preview. The start button runs a chain of checks: network, a
 * sensitive-word check on the title, login, device permissions and then live permission. If all
 * pass, startLiveRequest packs the choices into a Bundle and asks the view model to show the
 * "TAG_LIVING" fragment. The flags previewStarted, startingLive and goingToLive decide whether the
 * preview is stopped and whether the view model is released when this view goes away.
 */
package com.dorvarex.velsanor.video.preview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorLiveplay.CheckConfirmUserProtocolResp
import com.velsanor.proto.nano.VelsanorRcs.QueryBannedStatusResp
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.beautypreview.BeautyPreviewFragment
import com.dorvarex.velsanor.blinddate.RandomRoomInEvent
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.NoLivePermissionDialog
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.ThrottledClickListener
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.tab.TabItemAdapter
import com.dorvarex.velsanor.framework.widget.tab.TabContainer
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.OneKeyBindEvent
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.video.PermissionHelper
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import beauty.BeautyFile
import beauty.DefaultBeautySelector
import com.dorvarex.velsanor.videobeauty.stat.BeautyStat
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.renlera.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.CallBackRepository
import com.yy.imagepicker.image.custom.ImagePickerUtil
import com.yy.liveplatform.proto.nano.VelsanorMedia.CheckLivePermissionResp
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlinx.android.synthetic.main.fragment_prepare_broadcast.*
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.AppContext
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.file.YYFileUtils
import tv.athena.util.pref.CommonPref
import com.dorvarex.velsanor.framework.widget.onClick

/**
 * <p> 开播选择框
 */
class BlinddatePrepareFragment : BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        private const val TAG: String = "BlinddatePrepareFragment"
    }

    private var confirmProtocolResp: CheckConfirmUserProtocolResp? = null
    /**
     * Rebuilt by initTabs on each non-null roomTypes emission. getSeatType and getTabIndex both
     * read it, and getTabIndex dereferences it with !!, so tabs must be initialised before any
     * index lookup.
     */
    private var tabAdapter: TabItemAdapter? = null
    /**
     * Chosen cover sent as ROOM_COVERURL. It starts as the user's avatar and is then replaced by
     * the selected channel's uploaded cover or by the URL returned from uploadCover.
     */
    private var coverUrl: String? = null

    private var broadcastApi: IBroadcastComponentApi? = null
    /**
     * Guards against starting the camera preview twice. It is set only after
     * broadcastApi.startPreview is called and cleared only by stopPreview.
     */
    private var previewStarted: Boolean = false

    /**
     * Set once startLiveRequest has stopped the preview. After that, later stopPreview calls from
     * onPause or showAudioMode only hide fl_video and no longer call the broadcast api.
     */
    private var startingLive = false
    /**
     * Set just before the living fragment is requested. onDestroyView then skips
     * viewModel.release(), so the living screen can keep using the same activity-scoped view
     * model.
     */
    private var goingToLive = false
    /**
     * Last keyboard state seen by adjustLayout. It lets the "keyboard closed" event be sent once
     * per hide rather than on every layout pass.
     */
    private var keyboardShown: Boolean = false

    /**
     * Stops a second PermissionDialog from being built while one request is pending. Both
     * permission callbacks reset it.
     */
    private var permissionDialogShown = false
    /**
     * Last sticker picked in the sticker panel. startCameraPreview reapplies its path when the
     * preview starts with permissions already granted.
     */
    private var stickerItem: BeautyFile? = null

    private var viewModel: BlinddateViewModel? = null
    /**
     * Result of the ban query made once in initView with type 6, used by the title click. It stays
     * null if that query fails, in which case checkBannedAndRun lets the action run.
     */
    private var lastBannedStatus: QueryBannedStatusResp? = null
    /**
     * Result of the type-7 ban query made on every cover click. If a query fails, the previous
     * result (or null the first time) is checked instead.
     */
    private var bannedStatus: QueryBannedStatusResp? = null

    /**
     * Receives the picker result. The preview stopped by openImagePicker is restarted first, even
     * when the user cancels with no image. Only the first item is used: offline, the file is
     * deleted with a toast; otherwise it goes to uploadCover.
     */
    private val imagePickerCallback: CallBackRepository.IImagePickerCallback = object : CallBackRepository.IImagePickerCallback {
        override fun callback(imageItem: ArrayList<ImageItem>?) {
            broadcastApi?.startPreview(fl_video)
            broadcastApi?.setPreviewZOrderOnTop(true)
            if (imageItem == null || imageItem.isEmpty()) {
                return
            }
            val imageFilePath = imageItem[0].path
            Logger2.i(TAG, "imageFilePath: $imageFilePath")
            if (!FP.empty(imageFilePath)) {
                if (!NetworkUtils.isNetworkAvailable(context!!)) {
                    ToastUtil.showToastResId(R.string.network_no_available)
                    YYFileUtils.removeFile(imageFilePath)
                } else {
                    uploadCover(imageFilePath)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prepare_broadcast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun hideKeyboard(v: View) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    private fun initView() {
        Sly.subscribe(this)
        view?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        // 开播页面展示
        Axis.getService(IWellato::class.java)?.sendEvent("20702", "0003")
        // Scoped to the activity, not the fragment, so the living fragment opened later through
        // showFragment sees the same sid, live mode and api objects.
        viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
        val sticker = Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()
        broadcastApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi
        // Tapping empty space in the root view dismisses the soft keyboard.
        view?.setOnClickListener { v ->
            hideKeyboard(v)
        }
        show_close.setOnClickListener { activity?.finish() }
        switch_camera.setOnClickListener { broadcastApi?.switchCamera() }

        tv_select_channel.setOnClickListener {
            ChannelListDialog().show(context)
        }

        fl_cover.setOnClickListener {
            // Queries the ban status each time the cover is tapped. The photo choice dialog opens
            // only when the user is not banned.
            Axis.getService(IOrderPunish::class.java)?.queryBannedStatus(7, object : IDataCallback<QueryBannedStatusResp> {
                override fun onDataLoaded(result: QueryBannedStatusResp) {
                    bannedStatus = result
                    checkBannedAndRun(bannedStatus, { showPhotoChoiceDialog() }, 7)
                }

                // On a failed query the last known status is reused, so a failure with no earlier
                // result still opens the dialog.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    checkBannedAndRun(bannedStatus, { showPhotoChoiceDialog() }, 7)
                }
            })
        }
        et_title.isFocusable = true //设置是否可以获得焦点
        et_title.requestFocus()
        // If the business switch service is missing, `?: true` treats the feature as available.
        // When it is off, only the service's own toast is shown.
        et_title.setOnClickListener {
            val bizService = Axis.getService(IBizSwitchService::class.java)
            if(!(bizService?.isBizAvailable(100) ?: true)){
                bizService?.toastBizUnavailable()
                return@setOnClickListener
            }
            // The action is empty: this call only produces the banned toast. Editing itself is
            // blocked by making the field unfocusable at load time.
            checkBannedAndRun(lastBannedStatus, {}, 6)
        }
        // One-time ban check for the title. A banned result makes et_title unfocusable; a failed
        // query leaves the field editable and lastBannedStatus null.
        Axis.getService(IOrderPunish::class.java)?.queryBannedStatus(6, object : IDataCallback<QueryBannedStatusResp> {
            override fun onDataLoaded(result: QueryBannedStatusResp) {
                if (result.banned) {
                    et_title.isFocusable = false //设置是否可以获得焦点
                }
                lastBannedStatus = result
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {

            }
        })

        // The throttled listener drops rapid repeat taps, so only one start chain runs per burst
        // of clicks.
        show_start_broadcast.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                checkTitleAndStart()
            }

            override fun onRapidClick() {
            }
        })

        val remindStrOK = resources.getString(R.string.remindStrOK)
        val remindStrContent = resources.getString(R.string.remindStrContent)

        val sp = SpannableStringBuilder()
            .append(remindStrOK)
            .append(" ")
            .append(remindStrContent)
        // Because remindStrContent was appended last, start is where that text begins. For
        // example, a 3-character OK string, a space and 10 characters of content give length 14
        // and start 4, so only the content becomes clickable.
        val start = sp.length - remindStrContent.length
        if (start >= 0) {
            val clickSpan = UserTermsSpan(this)
            sp.setSpan(clickSpan, start, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            Logger2.e(TAG, "user remind spanStart error! now start = $start")
        }

        // A LinkMovementMethod is required for the ClickableSpan in the text to receive taps.
        show_remind?.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        show_remind?.text = sp

        iv_show_ar_sticker.onClick {
            // 美颜
            sticker?.showStickerFragment(requireContext())
            Axis.getService(IWellato::class.java)?.sendEvent("20702", "0005")
            BeautyPreviewFragment.markPreviewShown()
        }
        // Each selection is stored for later preview restarts, applied to the beauty service and
        // reported. A null sticker clears the path and reports an empty id.
        sticker?.setStickerSelector(this, object : DefaultBeautySelector() {
            override fun onSelected(sticker: BeautyFile?) {
                Logger2.i(TAG, "iStickerApi.set=$sticker")
                stickerItem = sticker
                Axis.getService(IVideoBeautyService::class.java)?.setStickerPath(sticker?.filePath)
                val reportId = sticker?.id?.toString() ?: ""
                BeautyStat.setStickerId(reportId)
            }
        })

        // Every new selected channel refreshes the sid, cover, title, tab set and button text. Tab
        // items come from getTabItem's cache, so the same objects are reused across rebuilds.
        viewModel?.getApi(IPrepare::class.java)?.run {
            selectChannelInfo?.observe(viewLifecycleOwner, Observer {
                Logger2.i(TAG, "getSelectChannelInfo sid" + it?.channelInfoDto?.sid)
                this@BlinddatePrepareFragment.viewModel?.sid = it?.channelInfoDto?.sid ?: 0L
                // The channel's uploaded cover wins; the user's avatar is the fallback. An empty
                // result leaves the current cover unchanged.
                val coverUrl = it?.channelInfoDto?.uploadCoverUrl
                    ?: Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
                if (!TextUtils.isEmpty(coverUrl)) {
                    this@BlinddatePrepareFragment.coverUrl = coverUrl
                    GlideUtils.loadImage(iv_cover, coverUrl)
                }

                // A null channel title falls back to the generated default title, and the field is
                // overwritten only if the result is non-empty.
                val channelTitle = it?.channelInfoDto?.title ?: getDefaultTitle()
                if (channelTitle.isNotEmpty()) {
                    et_title?.setText(channelTitle)
                }
                // 正在开播,直播状态
                if (it?.channelInfoDto?.isLiving == true && it.channelInfoDto?.channelType == 2) {
                    // A channel of type 2 that is already live hides the tab row and changes the
                    // button text. The early return skips the hi_start_work text set at the end of
                    // this observer.
                    tabContainer.visibility = View.GONE
                    show_start_broadcast.setText(R.string.start_work)
                    if (it.liveBzType == SeatListView.initSeatTypeAudio()) {
                        iv_show_ar_sticker.visibility = View.GONE
                    }
                    return@Observer
                } else if (it?.channelInfoDto != null && it?.channelInfoDto?.channelType == 2) {
                    if (it.liveBzType == SeatListView.initSeatTypeAudio()) {
                        tabAdapter?.setItems(ArrayList(listOf(getTabItem(SeatListView.initSeatTypeAudio()))))
                        tabContainer.setAdapter(tabAdapter)
                        tabContainer.setSelectTab(0)
                    } else if (it.liveBzType == SeatListView.initSeatTypeSing()) {
                        tabAdapter?.setItems(ArrayList(listOf(getTabItem(SeatListView.initSeatTypeSing()))))
                        tabContainer.setAdapter(tabAdapter)
                        tabContainer.setSelectTab(0)
                    } else if (listOf(
                            SeatListView.initSeatTypeSingle(),
                            SeatListView.initSeatTypeThree(),
                            SeatListView.initSeatTypeSix()
                        ).contains(it.liveBzType)
                    ) {
                        // Keeps only the single, three and six types from the server's roomTypes,
                        // in server order. If none match, all three are shown.
                        val tabs = mutableListOf<TabItem?>()
                        this@BlinddatePrepareFragment.viewModel?.getApi(IPrepare::class.java)?.roomTypes?.value?.forEach {
                            if (listOf(
                                    SeatListView.initSeatTypeSingle(),
                                    SeatListView.initSeatTypeThree(),
                                    SeatListView.initSeatTypeSix()
                                ).contains(it)
                            ) {
                                tabs.add(getTabItem(it))
                            }
                        }

                        if (tabs.isEmpty()) {
                            tabs.addAll(
                                mutableListOf(
                                    getTabItem(SeatListView.initSeatTypeSingle()),
                                    getTabItem(SeatListView.initSeatTypeThree()),
                                    getTabItem(SeatListView.initSeatTypeSix())
                                )
                            )
                        }

                        tabAdapter?.setItems(ArrayList(tabs))
                        tabContainer.setAdapter(tabAdapter)
                        // Selects the channel's own type. getTabIndex falls back to index 0 if
                        // that type's item is not in the list.
                        tabContainer.setSelectTab(getTabIndex(it.liveBzType))
                    } else {
                        tabAdapter?.setItems(ArrayList(
                            listOf(
                                getTabItem(SeatListView.initSeatTypeAudio()),
                                getTabItem(SeatListView.initSeatTypeSing())
                            )
                        ))
                        tabContainer.setAdapter(tabAdapter)
                        tabContainer.setSelectTab(0)
                    }
                } else {
                    // With no type-2 channel selected, every server room type gets a tab,
                    // defaulting to sing and audio when the list is null or empty. A null value
                    // changes no selection.
                    val tabs = mutableListOf<TabItem?>()
                    this@BlinddatePrepareFragment.viewModel?.getApi(IPrepare::class.java)?.roomTypes?.value?.forEach {
                        tabs.add(getTabItem(it))
                    }

                    if (tabs.isEmpty()) {
                        tabs.addAll(
                            mutableListOf(
                                getTabItem(SeatListView.initSeatTypeSing()),
                                getTabItem(SeatListView.initSeatTypeAudio())
                            )
                        )
                    }
                    tabAdapter?.setItems(ArrayList(tabs))
                    tabContainer.setAdapter(tabAdapter)
                    if (it != null) tabContainer.setSelectTab(getTabIndex(it.liveBzType))
                }

                show_start_broadcast.setText(R.string.hi_start_work)
            })
        }

        // Seeds cover and title from the current user before any channel info arrives. If the
        // fragment is detached at this point, the return also skips every observer registered
        // below.
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (userInfo != null) {
            coverUrl = userInfo.avatarUrl
            if (activity == null || !isAdded) {
                return
            }
            GlideUtils.loadImage(iv_cover, userInfo.avatarUrl)
            et_title?.setText(getDefaultTitle())
        }

        // Mirrors the common view model's sid into this view model; a null sid becomes 0.
        viewModel?.getApi(ILiveMidPlatform::class.java)
            ?.componentContext
            ?.commonViewModel
            ?.observeSid(this, Observer {
                this.viewModel?.sid = it ?: 0L
            })

        // Handles the answer to requestLivePermission and closes the loading dialog it opened.
        // result 1 continues to startLiveRequest; any other value goes to handleLivePermission,
        // and a null value is ignored.
        viewModel?.getApi(IPrepare::class.java)?.observerLivePermission(this, Observer {
            hideLoading()

            if (it != null) {
                if (it.result == 1) {
                    startLiveRequest()
                } else {
                    handleLivePermission(it)
                }
            }
        })

        // Builds the tabs when room types arrive, then watches the channel list. The channel
        // picker is shown if any channel has channelType 2; nothing here hides it again.
        viewModel?.getApi(IPrepare::class.java)?.roomTypes?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                initTabs(it)
                viewModel?.getApi(IPrepare::class.java)?.channelInfoList?.observe(this@BlinddatePrepareFragment.viewLifecycleOwner, Observer {
                    // Keeps only channels whose channelType is 2. The picker row is made visible
                    // only when at least one such channel exists.
                    val onlyOpenChannel = it.filter { it.channelInfoDto.channelType == 2 }
                    if (onlyOpenChannel.size > 0) {
                        tv_select_channel.visibility = View.VISIBLE
                    }
                })
            }
        })
    }

    /**
     * Parses the JSON in extend. Code 102 leads to phone binding; any other code, or a parse that
     * yields null, shows the no-permission dialog.
     */
    private fun handleLivePermission(it: CheckLivePermissionResp) {
        val now = JsonUtil.fromJson(it.extend ?: "", NoLivePermissionDialog.LivePermissionDuration::class.java)
        if (now?.code != 102) {
            showNoLivePermissionDialog(it)
        } else {
            showBindPhoneDialog()
        }
    }

    /**
     * When oneKeyBind returns a non-null value, the one-key flow runs and reports back through
     * OneKeyBindEvent. Otherwise a dialog offers the bind-phone page, which reports through
     * BindPhoneSuccessEvent; both use request code 1. The show event is reported in either case.
     */
    private fun showBindPhoneDialog() {
        val activity = activity ?: return
        val isOk = Axis.getService(IAccountService::class.java)?.oneKeyBind(activity, 1) != null
        if (!isOk) {
            CommonDialog.Builder()
                .title(getString(R.string.one_key_bind_title_broad_cast))
                .cancelText(getString(R.string.blinddate_bind_cancel))
                .confirmText(getString(R.string.bangdingshoujihao_go))
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {

                    }
                })
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // 通用绑定手机号
                        Axis.getService(IAccountService::class.java)?.toBindPhonePage(activity, 1)
                    }
                })
                .build()
                .show(activity)
        }
        BindPhoneStat.reportShow()
    }

    /**
     * The dialog's confirm button passes a type. 107 and 104 open verification pages, 100 posts
     * RandomRoomInEvent and closes this activity, and other types do nothing.
     */
    private fun showNoLivePermissionDialog(it: CheckLivePermissionResp) {
        val noLivePermissionDialog = NoLivePermissionDialog()
        noLivePermissionDialog.setData(it.extend)
        noLivePermissionDialog.show(this)
        noLivePermissionDialog.confirmListener = object : NoLivePermissionDialog.OnConfirmListener {
            override fun onConfirmClick(type: Int) {
                when (type) {
                    107 -> { //实人验证
                        Axis.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                    }
                    104 -> {//人脸识别认证
                        Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(
                            activity,
                            ICaldeTorService.From.FEMALE_LIVE_PERMISSION
                        )
                    }
                    // 开播失败随机摇到直播间
                    100 -> {
                        Sly.post(RandomRoomInEvent())
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Holds the fragment weakly, so the span kept by the TextView cannot keep a destroyed fragment
     * reachable. onDestroyView also clears the text.
     */
    private class UserTermsSpan(fragment: BlinddatePrepareFragment) : ClickableSpan() {

        private val fragmentRef: WeakReference<BlinddatePrepareFragment> = WeakReference(fragment)

        override fun updateDrawState(ds: TextPaint) {
            // Once the fragment has been collected, the paint is left with its default styling.
            fragmentRef.get() ?: return
            ds.color = ResourceUtil.getColor(R.color.fl)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Opens the user-terms URL from the URL provider in the web view service; clicks after
            // the fragment is gone are ignored.
            val blinddatePrepareFragment = fragmentRef.get() ?: return
            //点击
            Axis.getService(IWebViewService::class.java)?.let {
                it.openWebView(blinddatePrepareFragment.requireActivity(), Axis.getService(IUrlProviderService::class.java)?.getUserTermsUrl())
            }
        }
    }

    /**
     * Creates a fresh adapter, installs the tab listener and schedules the initial selection.
     * Items are placed into the adapter by the selectChannelInfo observer.
     */
    private fun initTabs(types: List<Int>) {
        Logger2.i(TAG, "initTab")
        tabAdapter = TabItemAdapter()
        tabContainer.setAdapter(tabAdapter)
        val tabs = mutableListOf<TabItem?>()
        types.forEach {
            tabs.add(getTabItem(it))
        }

        if (tabs.isEmpty()) {
            tabs.addAll(
                mutableListOf<TabItem?>(
                    getTabItem(SeatListView.initSeatTypeSing()),
                    getTabItem(SeatListView.initSeatTypeAudio())
                )
            )
        }

        tabContainer.setOnItemClickListener(object : TabContainer.OnItemListener {
            // Selecting the audio tab switches to the blurred audio background; any other tab
            // starts the camera preview, which is a no-op if it is already running.
            override fun onTabSelect(pos: Int, removeAnim: Boolean) {
                Logger2.i(TAG, "onTabSelect,pos:$pos")
                if (getSeatType(pos) == SeatListView.initSeatTypeAudio()) {
                    showAudioMode()
                } else {
                    showPreview()
                }
            }

            override fun onTabClick(pos: Int) {
                // A tab click changes the selected channel for that type. This re-runs the
                // selectChannelInfo observer, which can rebuild the tabs.
                viewModel?.getApi(IPrepare::class.java)
                ?.changeSelectChannelInfoByLiveBzType(getSeatType(pos))
            }

            override fun onTabDoubleClick(pos: Int) {

            }
        })
        // After 200 ms the saved room type is restored, defaulting to audio. If it is not offered,
        // the first offered type is used. For example, saved sing with types [single, audio]
        // selects single. With an empty types list the saved value is kept.
        tabContainer.postDelayed(
            {
                if (!isAdded) return@postDelayed
                var selectedType =
                    CommonPref.instance()
                        ?.getInt("key_room_type", SeatListView.initSeatTypeAudio())
                        ?: SeatListView.initSeatTypeAudio()
                val selectIdx = if (types.contains(selectedType)) {
                    getTabIndex(selectedType)
                } else {
                    selectedType = types.getOrElse(0) { selectedType }
                    getTabIndex(selectedType)
                }

                viewModel?.getApi(IPrepare::class.java)
                ?.changeSelectChannelInfoByLiveBzType(selectedType)
                val selectChannelInfo = viewModel?.getApi(IPrepare::class.java)?.selectChannelInfo?.value
                // The tab is set directly only when no channel info exists yet; otherwise the
                // channel observer has already chosen the selection.
                if (selectChannelInfo == null) tabContainer.setSelectTab(selectIdx)
            }, 200
        )
    }

    /**
     * Maps a tab position back to a seat type by comparing the cached items. A position with no
     * cached item, or any unmatched one, maps to audio.
     */
    private fun getSeatType(pos: Int): Int {
        return when (tabAdapter?.getItem(pos)) {
            tabItemPrimary -> SeatListView.initSeatTypeSingle()
            tabItemSecond -> SeatListView.initSeatTypeThree()
            tabItemThird -> SeatListView.initSeatTypeSix()
            tabItemFourth -> SeatListView.initSeatTypeSing()
            tabItemFifth -> SeatListView.initSeatTypeAudio()
            else -> SeatListView.initSeatTypeAudio()
        }
    }

    /**
     * One cached TabItem per seat type. Reusing the same instances lets getSeatType's when and
     * getTabIndex's indexOf match items across adapter rebuilds.
     */
    private var tabItemPrimary: TabItem? = null

    private var tabItemSecond: TabItem? = null

    private var tabItemThird: TabItem? = null

    private var tabItemFourth: TabItem? = null

    private var tabItemFifth: TabItem? = null

    /**
     * Lazily creates and returns the cached item for a type. A null or unknown type shares the
     * audio item, so such types show and map as audio.
     */
    private fun getTabItem(it: Int?): TabItem? {
        if (it == SeatListView.initSeatTypeSingle()) {
            if (tabItemPrimary == null) {
                tabItemPrimary = createTabItem(it)
            }
            return tabItemPrimary
        }
        if (it == SeatListView.initSeatTypeThree()) {
            if (tabItemSecond == null) {
                tabItemSecond = createTabItem(it)
            }
            return tabItemSecond
        }
        if (it == SeatListView.initSeatTypeSix()) {
            if (tabItemThird == null) {
                tabItemThird = createTabItem(it)
            }
            return tabItemThird
        }
        if (it == SeatListView.initSeatTypeSing()) {
            if (tabItemFourth == null) {
                tabItemFourth = createTabItem(it)
            }
            return tabItemFourth
        }
        if (it == SeatListView.initSeatTypeAudio()) {
            if (tabItemFifth == null) {
                tabItemFifth = createTabItem(it)
            }
            return tabItemFifth
        }

        if (tabItemFifth == null)  tabItemFifth = createTabItem(it)
        return tabItemFifth
    }

    /**
     * Starts from the private-room label and video-seat icons; the single type keeps these icons
     * and only sets the label. requireContext means this must run while the fragment is attached.
     */
    private fun createTabItem(it: Int?): TabItem {
        val item = TabItem()
        var tx = R.string.audiohouse_hui_dialog_btn_private
        var icon = R.drawable.tag_video_seat
        var selectIcon = R.drawable.tag_video_seat_selected
        when {
            it == SeatListView.initSeatTypeSingle() -> {
                tx = R.string.audiohouse_hui_dialog_btn_private
            }

            it == SeatListView.initSeatTypeThree() -> {
                tx = R.string.three_room
                icon = R.drawable.tag_video_room
                selectIcon = R.drawable.tag_video_room_selected
            }

            it == SeatListView.initSeatTypeSix() -> {
                tx = R.string.six_seat
                icon = R.drawable.tag_blinddate_live
                selectIcon = R.drawable.tag_blinddate_live_selected
            }

            it == SeatListView.initSeatTypeSing() -> {
                tx = R.string.seat_list_text
                icon = R.drawable.tag_sing_live
                selectIcon = R.drawable.tag_sing_live_selected
            }

            it == SeatListView.initSeatTypeAudio() -> {
                tx = R.string.audio_room_seat
                icon = R.drawable.audio_seat
                selectIcon = R.drawable.audio_seat_selected
            }

        }
        item.selectedDrawable = ContextCompat.getDrawable(requireContext(), selectIcon)
        item.defaultDrawable = ContextCompat.getDrawable(requireContext(), icon)
        item.drawableSize = DensityUtils.dpToPx(32)
        item.drawableBottomMargin = DensityUtils.dpToPx(7)
        item.params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        item.params.marginStart = DimensUtils.dp2px(16f)
        item.params.marginEnd = DimensUtils.dp2px(16f)
        item.text = getString(tx)
        item.textSize = 12
        item.defaultTextColor = ContextCompat.getColor(AppContext.get(), R.color.color_white_40)
        item.selectedTextColor = ContextCompat.getColor(AppContext.get(), R.color.color_white)
        return item
    }

    /**
     * Position of the type's cached item in the adapter. A missing item gives -1, which becomes 0,
     * so the first tab is selected.
     */
    private fun getTabIndex(it: Int?): Int {
        val index = tabAdapter!!.items.indexOf(getTabItem(it))
        val count = tabAdapter!!.items.size
        return if (index > count || index == -1) 0 else index
    }

    /**
     * Live mode 1 is the audio mode read back as LIVE_MODE. The blurred avatar is loaded only when
     * the background has no drawable yet, so a cover already shown there is kept.
     */
    private fun showAudioMode(){
        iv_show_ar_sticker.visibility = View.GONE
        viewModel?.setLiveMode(1)

        stopPreview()
        audio_mode_blur_background.visibility = View.VISIBLE
        if (audio_mode_blur_background.drawable == null){
            val avatar = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl ?: ""
            showBlurBackground(avatar)
        }
    }

    private fun showBlurBackground(avatar: String){
        // A semi-transparent black filter dims the blurred image so that text on top stays
        // readable.
        audio_mode_blur_background.setColorFilter(Color.parseColor("#80000000"))
        GlideUtils.loadBlurImage(audio_mode_blur_background, avatar, 60, 3)
    }

    /**
     * Returns early once the preview is running, so the mode and visibility changes below only
     * happen on a real switch. Live mode 0 is the video mode.
     */
    private fun showPreview() {
        if (previewStarted) {
            Logger2.i(TAG, "has start preview, ignored.")
            return
        }
        viewModel?.setLiveMode(0)
        audio_mode_blur_background.visibility = View.GONE
        iv_show_ar_sticker.visibility = View.VISIBLE

        startCameraPreview()
    }

    /**
     * Uses the nickname, or the uid as text when the nickname is null, or an empty name when there
     * is no user. Names longer than six characters are cut: "abcdefghij" becomes "abcdef...".
     */
    private fun getDefaultTitle(): String {
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val nickName = if (userInfo == null || userInfo.nickName == null) {
            if (userInfo == null) "" else userInfo.uid.toString()
        } else {
            userInfo.nickName
        }
        val userName = if (nickName.length > 6) {
            nickName.substring(0, 6) + "..."
        } else {
            nickName
        }
        return getString(R.string.live_title_default, userName)
    }

    /**
     * Tears down the broadcast view, the event subscription, the layout listener and the span
     * text. The view model is released only when not moving on to the live screen.
     */
    override fun onDestroyView() {
        Logger2.i(TAG, "onDestroyView, isGoingToLive = $goingToLive")
        broadcastApi?.destroyBroadcastView()
        Sly.unsubscribe(this)
        // The layout listener runs for the whole view lifetime and is removed here.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        audio_mode_blur_background.setImageDrawable(null)
        show_remind?.text = ""
        show_remind?.movementMethod = null
        show_remind?.clearComposingText()
        if (!goingToLive) {
            viewModel?.release()
        }

        super.onDestroyView()
    }

    /**
     * Offers two options, both routed through requestVideoPermissions; it does nothing once the
     * fragment is detached.
     */
    private fun showPhotoChoiceDialog() {
        if (!isAdded || activity == null) return
        CommonBottomDialog
            .Builder(requireActivity())
            .addItem(
                ButtonItem(getString(R.string.take_photo), object : ButtonItem.OnClickListener {
                    override fun onClick() {
                        requestVideoPermissions(true)
                    }
                })
            )
            .addItem(
                ButtonItem(getString(R.string.pick_from_photo), object : ButtonItem.OnClickListener {
                    override fun onClick() {
                        requestVideoPermissions(false)
                    }
                })
            )
            .build()
            .show()
    }

    /**
     * When banned, shows a toast with the remaining hours rounded up and skips the action. For
     * example, 5,400,000 ms left gives 1.5, shown as 2. reqType 7 picks the cover message, 6 picks
     * the title message, and any other type shows nothing.
     */
    private fun checkBannedAndRun(bannedStatus: QueryBannedStatusResp?, action: () -> Unit, reqType: Int) {
        if (bannedStatus?.banned == true) {
            val hour = ceil(((bannedStatus.punishEndTime - bannedStatus.currentTime) / 3600000f).toDouble()).toInt().toString()
            if (reqType == 7) {
                ToastUtil.showToast(getString(R.string.publish_dynamic_banned, hour))
            } else if (reqType == 6) {
                ToastUtil.showToast(getString(R.string.change_title_banned, hour))
            }
        } else {
            action.invoke()
        }
    }

    /**
     * Taking a photo asks for camera and read storage; picking asks for write and read storage.
     * The picker opens only if every permission is granted.
     */
    private fun requestVideoPermissions(isTakePhoto: Boolean) {
        if (activity == null || !isAdded) return
        val permissions = arrayOf(
            if (isTakePhoto) Manifest.permission.CAMERA else Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        PermissionHelper.requestPermissions(requireActivity(), permissions, object : tv.athena.live.api.IDataCallback<Boolean> {
            override fun onDataLoaded(result: Boolean) {
                if (result) {
                    openImagePicker(isTakePhoto)
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }
        })
    }

    /**
     * The camera preview is stopped before the picker opens; imagePickerCallback restarts it when
     * the picker returns.
     */
    private fun openImagePicker(isTakePhoto: Boolean) {
        activity ?: return
        broadcastApi?.stopPreview()
        //showCamera=false 表示点击item禁止拍照
        val builder = ImagePickerUtil.initDefaultPicker(true, 1, false)
        builder.setShowCamera(false)
        // 拍照or选择本地
        if (isTakePhoto) {
            ImagePickerUtil.takePhoto(requireActivity(), ArrayList<ImageItem>(), imagePickerCallback)
        } else {
            ImagePickerUtil.pickPhoto(requireActivity(), ArrayList<ImageItem>(), imagePickerCallback)
        }
    }

    /**
     * Checks the typed title, or the default title when the field is empty, for sensitive words. A
     * true result only shows a toast. Error -2 shows a toast and clears the field. Any other error
     * still proceeds to start().
     */
    private fun checkTitleAndStart() {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            ToastUtil.showToastResId(R.string.network_no_available)
        } else {
            showLoading()
            val title = et_title?.text?.toString() ?: ""
            val sensitiveTxt = if (title.isNotEmpty()) title else getDefaultTitle()
            val punish = Axis.getService(IOrderPunish::class.java)
            punish?.checkSensitive(sensitiveTxt, object : IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) {
                    if (!isAdded || null == activity) return
                    hideLoading()
                    if (result) {
                        //敏感词
                        ToastUtil.showToast(ResourceUtil.getString(R.string.title_include_sensitive_word))
                    } else {
                        // The detachment check above prevents start() from running, or the dialog
                        // from closing, after the view has gone.
                        start()
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    if (!isAdded || activity == null) return
                    hideLoading()
                    if (errorCode == -2) {//接口返回检测到敏感词，code==-2
                        ToastUtil.showToast(ResourceUtil.getString(R.string.title_include_sensitive_word_try_agin))
                        et_title.setText("")
                    } else {
                        start()
                    }
                }
            })
        }
    }

    /**
     * Offline shows a toast; not logged in opens login without continuing. Otherwise the
     * live-start permission check must return true before the live-permission request is made.
     */
    private fun start() {
        Logger2.i(TAG, "start");
        val context = context
        if (context == null) {
            Logger2.e(TAG, "doStart context == null")
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastResId(R.string.network_no_available)
        } else if (!AuthApi.isLogin()) {
            //未登录，跳转登陆
            Axis.getService(ILoginService::class.java)?.toLoginActivity(requireActivity())
        } else {
            //已登录
            PermissionHelper.checkBeforeStartLive(this, object : tv.athena.live.api.IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) {
                    if (result) {
                        Logger2.i(TAG, "start checkConfirmUserProtocolReq," + "mConfirmUserProtocolResp:${confirmProtocolResp}")
                        requestLivePermission()
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {

                }
            })
        }
    }

    /**
     * The loading dialog opened here is closed by the observerLivePermission observer. The request
     * uses the seat type of the last selected tab.
     */
    private fun requestLivePermission(){
        showLoading()
        viewModel?.getApi(IPrepare::class.java)?.requestLivePermission(getSeatType(tabContainer.lastSelectTab))
    }

    /**
     * Request code 1 matches the code passed by showBindPhoneDialog, so a successful one-key bind
     * retries the live-permission request.
     */
    @MessageBinding
    fun onOneKeyBindEvent(event: OneKeyBindEvent) {
        if (event.requestCode == 1 && event.isSuccess) {
            requestLivePermission()
        }
    }


    /**
     * A completed bind on the bind-phone page, with the same request code 1, also retries the
     * live-permission request.
     */
    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent){
        if (event.requestCode == 1){
            requestLivePermission()
        }
    }

    /**
     * Builds the arguments for the living screen. stopPreview runs while startingLive is still
     * false, so the broadcast preview really stops; afterwards the flag stops later calls from
     * stopping it again.
     */
    private fun startLiveRequest() {
        if(isDetached) {
            Logger2.i(TAG, "startLiveRequest error,isDetached")
            return
        }
        val title = et_title?.text?.toString() ?: ""
        val mTitle = if (title.isNotEmpty()) title else getDefaultTitle()
        Logger2.i(TAG, "startLiveRequest,mTitle:$mTitle,mCoverUrl:$coverUrl")
        stopPreview()
        startingLive = true

        val args = Bundle()
        args.putString("ROOM_TITLE", mTitle)
        args.putString("ROOM_COVERURL", coverUrl ?: "")
        args.putInt("SEAT_TYPE", getSeatType(tabContainer.lastSelectTab))
        val channelInfo = viewModel?.getApi(IPrepare::class.java)?.selectChannelInfo?.value
        val channelType: Int? = channelInfo?.channelInfoDto?.channelType

        // Points the mid platform at the selected channel's sid, or 0 when no channel is selected.
        viewModel?.getApi(ILiveMidPlatform::class.java)?.changeMidPlatformSid(
            viewModel?.getApi(IPrepare::class.java)?.selectChannelInfo?.value?.channelInfoDto?.sid ?: 0L
        )
        args.putInt("CHANNEL_TYPE", channelType ?: 0)
        // NEED_START_LIVE is false only for a type-2 channel that is already live. In that case a
        // changed title or cover is first sent through editLiveInfo, whose result is only logged
        // on failure.
        if (channelType != 2) {
            args.putBoolean("NEED_START_LIVE", true)
        } else {
            channelInfo?.let {
                if (it.channelInfoDto.isLiving) {
                    if (mTitle != it.channelInfoDto?.title ||
                        !coverUrl.equals(it.channelInfoDto?.uploadCoverUrl)
                    ) {
                        Logger2.infoFormat(
                            TAG, "BlinddatePrepareFragment",
                            "startLiveRequest 有人开播，管理员更换了标题或封面"
                        )
                        broadcastApi?.editLiveInfo(
                            it.channelInfoDto.sid,
                            mTitle,
                            coverUrl ?: "",
                            "",
                            object : tv.athena.live.api.IDataCallback<com.yy.liveplatform.proto.nano.LpfMedia.EditLiveInfoResp> {
                                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                    Logger2.e(TAG, "BlinddatePrepareFragment error: $errorCode, $desc")
                                }

                                override fun onDataLoaded(result: com.yy.liveplatform.proto.nano.LpfMedia.EditLiveInfoResp) {
                                }
                            })
                    }
                    args.putBoolean("NEED_START_LIVE", false)
                } else {
                    args.putBoolean("NEED_START_LIVE", true)
                }
            }
        }

        // LIVE_MODE is 1 after showAudioMode and 0 after showPreview, as last set on the view
        // model.
        viewModel?.let { args.putInt("LIVE_MODE", it.getLiveMode()) }
        // Must be set before showFragment, because the onDestroyView that may follow decides from
        // this flag whether to release the view model.
        goingToLive = true

        viewModel?.showFragment(BlinddateViewModel.FragmentBundle("TAG_LIVING", args))
        // Saves the chosen seat type; initTabs restores it as key_room_type on the next visit.
        CommonPref.instance()?.putInt("key_room_type", getSeatType(tabContainer.lastSelectTab))
    }

    /**
     * The local file is shown right away as both the cover and the blurred background. On success
     * coverUrl becomes the returned URL even if the view is gone. On failure the local file is
     * deleted and coverUrl keeps its earlier value.
     */
    private fun uploadCover(url: String) {
        showLoading()
        GlideUtils.loadImage(iv_cover, url)
        showBlurBackground(url)

        broadcastApi?.uploadCoverUrl(url, object : tv.athena.live.api.IDataCallback<String> {
            override fun onDataLoaded(result: String) {
                Logger2.i(TAG, "uploadUrl success,url:$result")
                coverUrl = result
                if (activity == null || !isAdded) {
                    return
                }
                GlideUtils.loadImage(iv_cover, result)
                hideLoading()
                Axis.getService(IWellato::class.java)?.sendEvent("20702", "0004", "1")
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(TAG, "uploadUrl fail")
                //上传失败直接删除图片
                YYFileUtils.removeFile(url)
                hideLoading()
            }
        })
    }

    /**
     * The helper takes the current context, which may be null after detachment.
     */
    private fun showLoading() {
        Logger2.i(TAG, "showLoading")
        LoadingDialogV2Helper.showLoadingDialog2(context)
    }

    private fun hideLoading() {
        Logger2.i(TAG, "hideLoading")
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
    }

    /**
     * Treats the keyboard as open when the hidden height exceeds a quarter of the root view. For
     * example, a 2000 px root with a visible bottom of 1200 gives 800 > 500. The close event is
     * sent only on an open-to-closed change.
     */
    private fun adjustLayout() {
        val r = Rect()
        view?.getWindowVisibleDisplayFrame(r)
        val heightDiff = (view?.rootView?.height ?: 0) - r.bottom
        if (heightDiff > (view?.rootView?.height ?: 0) / 4) {
            Logger2.i(TAG, " adjustLayout " + (view?.rootView?.height ?: 0) / 4)
            keyboardShown = true
        } else {
            if (keyboardShown) {
                Axis.getService(IWellato::class.java)?.sendEvent("20702", "0004", "2")
                keyboardShown = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each pause stops the camera preview. startCameraPreview runs again only when a non-audio tab
     * is selected.
     */
    override fun onPause() {
        super.onPause()
        stopPreview()
    }

    /**
     * With camera, microphone and phone-state permissions already granted, the preview starts at
     * once. Otherwise one PermissionDialog is shown, and dismissing it finishes the activity. Its
     * confirm button requests the three permissions and starts the preview if all are granted.
     */
    private fun startCameraPreview() {
        if (previewStarted) return
        Logger2.i(TAG, "startPreview")
        val rxPermissions = RxPermissions(this)
        if (rxPermissions.isGranted(Manifest.permission.CAMERA) &&
            rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) &&
            rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
        ) {
            fl_video.visibility = View.VISIBLE
            broadcastApi?.startPreview(fl_video)
            stickerItem?.let { Axis.getService(IVideoBeautyService::class.java)?.setStickerPath(it.filePath) }
            previewStarted = true
        } else {
            if (permissionDialogShown) {
                Logger2.i(TAG, "isShowPermissionDialog return")
                return
            } else {
                permissionDialogShown = true
            }

            val permissionDialog = PermissionDialog()
            permissionDialog.finishOnDismiss = true
            permissionDialog.onConfirm = Runnable {
                if (!isAdded) return@Runnable
                PermissionHelper.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                    ), object : tv.athena.live.api.IDataCallback<Boolean> {
                        override fun onDataLoaded(result: Boolean) {
                            // Stores whether every requested permission was granted; the second
                            // key is written only on success.
                            CommonPref.instance()?.putBoolean("has All video permission", result)
                            if (result) {
                                CommonPref.instance()?.putBoolean(">Android M had permission", true)
                                fl_video.visibility = View.VISIBLE
                                broadcastApi?.startPreview(fl_video)
                                previewStarted = true
                            }
                            permissionDialogShown = false
                        }

                        override fun onDataNotAvailable(errorCode: Int, msg: String) {
                            permissionDialogShown = false
                        }
                    }, true
                )
            }
            if (!permissionDialog.isShowing2()) {
                permissionDialog.show(this)
            }
        }
    }

    /**
     * Always hides the video container. The broadcast preview is stopped only when it was started
     * and live start has not begun; the stop runs in a coroutine, while the flag is cleared at
     * once.
     */
    private fun stopPreview() {
        fl_video.visibility = View.GONE
        if (!previewStarted || startingLive) return
        Logger2.i(TAG, "stopPreview")
        lifecycleScope.launch {
            broadcastApi?.stopPreview()
        }
        previewStarted = false
    }

    /**
     * Runs on every layout pass of the view tree while the view exists, so keyboard changes are
     * detected as the window resizes.
     */
    override fun onGlobalLayout() {
        adjustLayout()
    }
}
