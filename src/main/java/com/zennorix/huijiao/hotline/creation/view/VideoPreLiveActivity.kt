/*
 * Shows a camera preview screen where the user picks a live category, edits a room title and
 * starts a video live room. onCreate starts the preview only when both microphone and camera
 * permission are held, then wires the views and asks the check-auth presenter and the category
 * presenter for data. Their callbacks fill the title, enable the start button and fill the
 * category list. Starting sends the title and chosen category id to HotLineStarter, whose success
 * callback opens the audio room and closes this screen. The companion Launcher checks call state,
 * CPU, network and account binding before opening the screen.
 */
package com.zennorix.huijiao.hotline.creation.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zennelia.baseall.imageloader.ImageLoader2 as ImageLoader
import com.zennelia.baseall.utils.PermissionHelper
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.BLHJApplication
import com.zennorix.huijiao.CallCategory
import com.zennorix.huijiao.adapter.LiveTypeAdapter
import com.zennorix.huijiao.areffect.MagicPreDialogFragment
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.bean.DispatchInfo
import com.zennorix.huijiao.bean.User
import com.zennorix.huijiao.hotline.bean.CreationLiveInfo
import com.zennorix.huijiao.hotline.bean.HotlineDirectType
import com.zennorix.huijiao.hotline.creation.HotPresenter
import com.zennorix.huijiao.hotline.creation.IHotLineCheckauthView
import com.zennorix.huijiao.hotline.creation.IHotLineCreationView
import com.zennorix.huijiao.hotline.creation.IHotLineView
import com.zennorix.huijiao.hotline.creation.CheckAuthPresenter
import com.zennorix.huijiao.hotline.creation.HotLineStarter
import com.zennorix.huijiao.hotline.creation.HotLineCategoryPresenter
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.roomenter.RoomIds
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper
import com.zennorix.huijiao.hotline.forbid.ForbidHelper
import com.zennorix.huijiao.manager.UserManager
import com.zennorix.huijiao.manager.ZmxyBindInfoManager
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity
import com.zennorix.huijiao.support.widget.button.TintButton
import com.zennorix.huijiao.ui.activity.control.DispatchPage
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.AppPrefs
import com.zennorix.huijiao.utils.PreferenceUtil
import com.zennorix.huijiao.utils.StringUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity
import com.lorranex.renlera.R

/**
 * 视频预开播
 */
class VideoPreLiveActivity : BaseActivity(), IHotLineCheckauthView, IHotLineCreationView, IHotLineView {
    private val tag = "VideoPreLiveActivity"

    private lateinit var presenter: HotPresenter

    /**
     * Category id sent with the start request; stays 0 until a category is chosen by a click or by
     * setHotlineDirectTypeData.
     */
    private var selectedTypeId: Int = 0

    /**
     * Preference key written by startLive and read back by setHotlineDirectTypeData, so the last
     * used category is preselected next time.
     */
    private val selectTypeKey = "selectTypeID"

    private lateinit var typeAdapter: LiveTypeAdapter

    /**
     * Created here in onCreate, and created again lazily by showMagicDialog if it is still null.
     */
    private var magicPreDialog: MagicPreDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_pre_live)

        // Without both permissions none of the views, presenters or the preview are set up; the
        // screen shows a toast and closes.
        if (PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO) && PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            setNoTitleBar()
            findViewById<ImageView>(R.id.bt_close)?.setOnClickListener {
                finish()
                AudioEffectHelper.getVideoSDKInstance().stopPreviewVideo()
            }
            // Starts disabled; only onAuthorised enables it, so a live cannot be started before
            // the auth check passes.
            findViewById<TintButton>(R.id.start_live)?.isEnabled = false
            findViewById<TintButton>(R.id.start_live)?.setOnClickListener {
                // In quick mode the click does nothing; otherwise the permission check must
                // succeed before startLive runs.
                if (!AppPrefs.getDefault().isQuick) {
                    PermissionUtils.videoPreviewPermission(context as BaseActivity, object : PermissionUtils.CommonPermissionListener {
                        override fun onSuccess() {
                            startLive()
                        }
                    })
                }
            }

            // Renders the camera preview into the video_pre frame; every exit path (close button,
            // back press) stops it again.
            AudioEffectHelper.getVideoSDKInstance().startPreviewVideo(findViewById<FrameLayout>(R.id.video_pre), false)
            magicPreDialog = MagicPreDialogFragment()

            findViewById<ImageView>(R.id.im_emoji_sticker).setOnClickListener {
                showMagicDialog()
                setPreviewLayoutMode(true)
            }
            initLiveRule()
            // Captures the initial constraints of the root layout so setPreviewLayoutMode(false)
            // can restore them after the effect dialog closes.
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.root_video_pre))

            typeAdapter = LiveTypeAdapter(R.layout.item_livetype_item_video)
            // Keeps exactly one item selected by matching typeId, then records that id through
            // setTypeName.
            typeAdapter.setOnItemClickListener { adapter, view, position ->
                val type = adapter.data[position] as HotlineDirectType
                for (type1 in adapter.data as MutableList<HotlineDirectType>) {
                    type1.isSelected = type.typeId == type1.typeId
                }
                adapter.notifyDataSetChanged()
                LogUtil.i(tag, type.toString())
                setTypeName(type.typeId)
            }
            val ms = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            findViewById<RecyclerView>(R.id.recyclerType).layoutManager = ms
            findViewById<RecyclerView>(R.id.recyclerType).adapter = typeAdapter
            initPresenters()
        } else {
            ToastUtil.showToast(R.string.pre_live_error)
            finish()
        }
    }

    private val constraintSet: ConstraintSet = ConstraintSet()

    override fun onBackPressed() {
        AudioEffectHelper.getVideoSDKInstance().stopPreviewVideo()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dismiss callback so a dialog that outlives the activity does not call back
        // into it.
        magicPreDialog?.onDismissListener = null
        // 没有权限时 onCreate 直接结束，presenter 未初始化
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    /**
     * 魔法预览弹窗关闭回调
     */
    private fun onMagicPreDialogDismissed() {
        LogUtil.i("$tag onMagicPreDialogDismiss")
        setPreviewLayoutMode(false)
    }

    /**
     * Avatar loading, the auth check and the category request all start here; their results arrive
     * through the view callbacks below.
     */
    private fun initPresenters() {
        //初始化头像数据
        loadAvatar()
        //权限检测
        authPresenter.checkAuth(true)
        //加载分类
        presenter = HotLineCategoryPresenter()
        presenter.attachView(this)
        presenter.startLiveCategoryList(UserUtil.getMyUserIdInt(), true)
    }

    /**
     * 房间审核条款设置
     */
    private fun initLiveRule() {
        val stringLiveRule = resources.getString(R.string.live_rule_title)
        val spannableStringLiveRule = SpannableStringBuilder(stringLiveRule)
        val greyTextTag = "开播默认同意遵守 "
        val colorSpanGrey = ForegroundColorSpan(ContextCompat.getColor(context, R.color.white60))
        // Leaves the first greyTextTag.length characters (9 for the literal tag) in the default
        // colour and greys the rest; the string resource must be at least that long or setSpan
        // throws.
        spannableStringLiveRule.setSpan(colorSpanGrey, greyTextTag.length, stringLiveRule.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.live_rule).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.live_rule).text = spannableStringLiveRule
        // Any tap on the text opens the terms page through DispatchPage rather than through a link
        // span.
        findViewById<TextView>(R.id.live_rule).setOnClickListener {
            val info = DispatchInfo()
            info.targetType = 1
            info.targetUrl = "https://www.service.example/user-terms.html"
            DispatchPage.turnPage(this, info)
        }
    }

    /**
     * 加载头像
     */
    private fun loadAvatar() {
        val user: User? = UserManager.getInstance().currentLoginUser
        // A missing user and an empty smallUrl both fall through to the default head image.
        val imagePath = user?.smallUrl ?: ""
        if (!StringUtil.isEmpty(imagePath)) {
            // The avatar is loaded at 55x55, while a 256x256 thumbnail of the same path is blurred
            // into the page background with img_default as placeholder.
            val url = ImageLoader2.getTrueLoadUrl(imagePath, 55f, 55f)
            ImageLoader2.loadImageWithUrl(url, findViewById<RCImageView>(R.id.iv_hotline_create_avatar), false)
            //使用高斯模糊头像
            ImageLoader.getInstance().load(ImageLoader2.toThumbnail(imagePath, 256, 256)).placeholder(R.drawable.img_default).loadBlurImage().into(findViewById<ImageView>(R.id.bg_root))
        } else {
            findViewById<RCImageView>(R.id.iv_hotline_create_avatar).setImageResource(R.drawable.default_head)
        }
    }

    /**
     * Reuses the existing dialog or creates one, and sets the dismiss listener on every show so
     * the preview layout is restored when it closes.
     */
    private fun showMagicDialog() {
        (magicPreDialog ?: MagicPreDialogFragment().also {
            magicPreDialog = it
        }).let {
            it.onDismissListener = DialogInterface.OnDismissListener {
                onMagicPreDialogDismissed()
            }
            it.show(supportFragmentManager, "MagicPreDialogFragment")
        }
    }

    /**
     * Checks run in order: a forbidden user gets a dialog, a blank trimmed title gets a toast, and
     * only then is the live started.
     */
    private fun startLive() {
        //如果被封禁，就直接返回
        if (ForbidHelper.isForbid()) {
            LogUtil.i(tag, "initData: user is forbid")
            ForbidHelper.showForbidDialog(container.context)
            return
        }
        val roomTitle = findViewById<EditText>(R.id.et_title).text.toString().trim()
        if (StringUtil.isEmpty(roomTitle)) {
            ToastUtil.showToast("请输入房间标题")
            return
        } else {
            creationPresenter.startVideoLive(roomTitle, selectedTypeId)
            // Saved right after the start request is sent, whatever the server later answers.
            PreferenceUtil.getInstance().putInt(selectTypeKey, selectedTypeId)
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320017, "")
        }
    }

    /**
     * Both presenters are created during construction with this activity as their view;
     * authPresenter is first used in initPresenters.
     */
    private val authPresenter: CheckAuthPresenter = CheckAuthPresenter(this)
    private val creationPresenter: HotLineStarter = HotLineStarter(this)

    override fun onAuthLimit(noAuthUrl: String?) {
        SingleWebPageActivity.skipWithUrl(this, noAuthUrl, "ME")
    }

    /**
     * The title field is overwritten only when the server returns a non-null title; either way the
     * start button becomes enabled.
     */
    override fun onAuthorised(liveInfo: CreationLiveInfo?, bPushlishAudio: Boolean, videoLiveId: Int) {
        val roomTitle = liveInfo?.title
        if (roomTitle != null) {
            findViewById<EditText>(R.id.et_title).setText(roomTitle)
        }
        findViewById<TintButton>(R.id.start_live)?.isEnabled = true
    }

    override fun onStartHotLineSuccess(title: String?, hotlineLiveId: Int) {
        LogUtil.i(tag, "onStartHotLineSuccess $hotlineLiveId")
        // The screen finishes in every branch; the audio room for hotlineLiveId is opened only
        // when the activity is not already finishing and no call category is active.
        if (!isFinishing) {
            if (BLHJApplication.app.callCategory == CallCategory.NONE) {
                AudioRoomActivity.skipAudioRoomFromBeginShow(this, RoomIds.Builder().setSid(hotlineLiveId).build(), true, true, true)
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onStartHotLineFail(errMsg: String?) {
        ToastUtil.showToast(errMsg)
    }

    /**
     * Preview mode hides the title bar, sticker button and start button, frees video_pre from its
     * top constraint and pins it 260dp above the root bottom; the other mode reapplies the
     * constraints saved in onCreate.
     */
    private fun setPreviewLayoutMode(isPreviewMode: Boolean) {
        if (isPreviewMode) {
            findViewById<RelativeLayout>(R.id.ll_hotline_create_title).visibility = View.GONE
            findViewById<ImageView>(R.id.im_emoji_sticker).visibility = View.GONE
            findViewById<TintButton>(R.id.start_live).visibility = View.GONE
            // Cloned from the current layout so only the video_pre constraints change in preview
            // mode.
            val set = ConstraintSet()
            set.clone(findViewById<ConstraintLayout>(R.id.root_video_pre))
            set.clear(findViewById<FrameLayout>(R.id.video_pre).id, ConstraintSet.TOP)
            set.connect(findViewById<FrameLayout>(R.id.video_pre).id, ConstraintSet.BOTTOM, findViewById<ConstraintLayout>(R.id.root_video_pre).id, ConstraintSet.BOTTOM)
            set.setMargin(findViewById<FrameLayout>(R.id.video_pre).id, ConstraintSet.BOTTOM, DisplayUtil.getDp2px(260))

            set.applyTo(findViewById<ConstraintLayout>(R.id.root_video_pre))
        } else {
            findViewById<RelativeLayout>(R.id.ll_hotline_create_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.im_emoji_sticker).visibility = View.VISIBLE
            findViewById<TintButton>(R.id.start_live).visibility = View.VISIBLE
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.root_video_pre))
        }
    }

    override fun onLoadFinish() {
    }

    /**
     * A null list is ignored; an empty list leaves nothing selected and keeps the current
     * selectedTypeId.
     */
    override fun setHotlineDirectTypeData(mDirectTypeList: MutableList<HotlineDirectType>?) {
        LogUtil.e(tag, mDirectTypeList.toString())
        mDirectTypeList?.let {
            val type = PreferenceUtil.getInstance().getInt(selectTypeKey, 0)
            // Restores the saved type if the server list still has it, taking the last match; e.g.
            // saved 3 with types [1, 3, 5] selects 3, while saved 7 falls back to the first item,
            // 1.
            var selectTypeInServer = it.lastOrNull { directType -> directType.typeId == type }
            if (selectTypeInServer != null) {
                selectTypeInServer.isSelected = true
                setTypeName(selectTypeInServer.typeId)
            } else if (it.isNotEmpty()) {
                it[0].isSelected = true
                setTypeName(it[0].typeId)
            }
            // Selection flags are set on the list before it is handed to the adapter, so the first
            // draw already shows the chosen item.
            typeAdapter.setNewData(it)
        }
    }

    private fun setTypeName(typeId: Int) {
        // The chosen id is what startLive sends and saves.
        selectedTypeId = typeId
        findViewById<TextView>(R.id.textTypeName).text = "小天使"
    }


    /**
     * Opens this screen only when no chat category or room is active, quick mode is off, the CPU
     * is not x86 and the network check passes.
     */
    companion object Launcher {
        /**
         * 进入视频预开播页
         */
        fun skipToVideoPreLiveActivity(activity: Activity) {
            if (CallCategory.inChatCategory()) {
                val text = String.format("请先结束或退出当前%s", CallCategory.getCurrentCategoryText())
                ToastUtil.showToast(text)
            } else if (BLHJApplication.app.callCategory != CallCategory.NONE) {
                ToastUtil.showToast("请先退出当前房间")
            } else {
                if (AppPrefs.getDefault().isQuick) {
                    return
                }
                if (ContextUtil.isX86Cpu()) {
                    ToastUtil.showToast("暂不支持CPU为x86的手机")
                } else if (ContextUtil.checkNetworkConnection(true)) {
                    val zmxyBindInfo = ZmxyBindInfoManager.getInstance().zmxyBindInfo
                    // Only a known, unbound account is sent to WithdrawAccountActivity; a null
                    // bind info goes on to the permission request like a bound one.
                    if (zmxyBindInfo != null && !zmxyBindInfo.isZmxyBinded) {
                        val intent = Intent()
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("from", "VideoPreLiveActivity")
                        intent.setClass(activity, WithdrawAccountActivity::class.java)
                        activity.startActivity(intent)
                    } else {
                        // The caller must pass a BaseActivity, since it is cast here; the screen
                        // opens only after the permission listener reports success.
                        PermissionUtils.videoPreviewPermission(activity as BaseActivity, object : PermissionUtils.CommonPermissionListener {
                            override fun onSuccess() {
                                activity.startActivity(Intent(activity, VideoPreLiveActivity::class.java))
                            }
                        })
                    }
                }
            }

        }
    }
}
