/*
 * Shows one dynamic post full screen, as either a picture pager or a video view, with the author's
 * name, the text and buttons for like, comment and chat. The launcher serializes a DynamicShowInfo
 * into the intent, and onCreate decodes it. onCreate then wires the listeners and seeds the view
 * model's LiveData, whose observer binds the title, content and button state. Like, refresh and
 * delete requests go to the view model, and delete results come back through an observer. The back
 * key, back button, chat and comment buttons all leave through closeWithResult, which posts the
 * current info as an event before finishing.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import app.account.AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.detail.CommentMapper
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailViewModel
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import dynamic.ToastHelper
import app.dynamic.DeleteDynamicEvent
import app.dynamic.DynamicShowEvent
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class DynamicBigViewActivity : BaseActivity() {
    companion object {
        /**
         * Serializes the info with MessageNano and starts this screen for result with request code
         * 10; a null activity does nothing. index picks the first picture shown and is only read
         * for picture posts.
         */
        fun start(activity: Activity?, dynamicShowInfo: SpfAsyncdynamic.DynamicShowInfo, index: Int = 0) {
            activity?.let {
                val intent = Intent(activity, DynamicBigViewActivity::class.java)
                intent.putExtra("key_param", MessageNano.toByteArray(dynamicShowInfo))
                intent.putExtra("key_index", index)
                activity.startActivityForResult(intent, 10)
            }
        }
    }
    private var viewModel: DynamicDetailViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_activity_big_view)
        val data = intent?.getByteArrayExtra("key_param")
        // The elvis covers a null intent, and a missing extra also yields 0.
        val index = intent?.getIntExtra("key_index", 0) ?:0
        if (data == null) {
            Logger2.info("DynamicVideoActivity", "data is empty")
            finish()
            return
        }
        val info = SpfAsyncdynamic.DynamicShowInfo.parseFrom(data)
        if (info == null) {
            Logger2.info("DynamicVideoActivity", "info is empty")
            finish()
            return
        }
        viewModel = ViewModelProviders.of(this).get(DynamicDetailViewModel::class.java)
        initMediaView(info, index)

        // Must run after viewModel is assigned, because it registers the delete-result observer
        // through viewModel?. and would silently skip it if viewModel were still null.
        setListeners()
        // Each emission rebinds from the info captured here; the emitted value itself is not read.
        viewModel?.observeDynamicInfo(this, Observer {
            bindTitleAndContent(info)
        })
        viewModel?.authorUid = info.userInfo.uid
        viewModel?.dynamicId = info.dynamicInfo.dynamicId
        // Assigning the value triggers the observer above; LiveData delivers it once the activity
        // reaches the started state, which gives the first bind.
        viewModel?.dynamicInfoLiveData?.value = info
    }

    /**
     * Null-safe on the nested fields, so a missing user or dynamic block leaves that text empty
     * instead of throwing.
     */
    fun bindTitleAndContent(info: SpfAsyncdynamic.DynamicShowInfo) {
        findViewById<TextView>(R.id.tv_title)?.let {
            it.text = info.userInfo?.nickName
        }
        findViewById<TextView>(R.id.tv_content)?.let {
            it.text = info.dynamicInfo?.content
        }
        updateActionButtons(info)
    }

    /**
     * The single menu entry, labelled with the report string, calls refreshDynamic on the view
     * model.
     */
    private fun showReportDialog () {
        CommonBottomDialog.Builder(this)
                .addButton(ButtonItem(AppContext.getString(R.string.dynamic_report), {
                    viewModel?.refreshDynamic()
                }))
                .build().show()
    }

    /**
     * Chooses the unliked icon only when likeFlag is exactly 0. A null info makes info?.likeFlag
     * == 0 false, so it shows the liked icon.
     */
    fun updateActionButtons (info: SpfAsyncdynamic.DynamicShowInfo?) {
        if (info?.likeFlag == 0) {
            findViewById<TextView>(R.id.dynamic_preview_like)?.setCompoundDrawablesWithIntrinsicBounds(
                    AppContext.getDrawable(R.drawable.dynamic_ic_dynamic_unlike_white)
                    , null, null, null)
        }else{
            findViewById<TextView>(R.id.dynamic_preview_like)?.setCompoundDrawablesWithIntrinsicBounds(
                    AppContext.getDrawable(R.drawable.dynamic_ic_dynamic_like)
                    , null, null, null)
        }
        // INVISIBLE rather than GONE, so the chat button keeps its space in the layout on the
        // author's own posts.
        val isSelf = info?.userInfo != null && info.userInfo.uid == AccountManager.getCurrentUserId()
        if (isSelf) {
            findViewById<TextView>(R.id.dynamic_preview_strike_up)?.visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.dynamic_preview_strike_up)?.visibility = View.VISIBLE
        }
        // Positive counts are shown formatted by CommentMapper in the DIN font. A zero or missing
        // count falls back to the default typeface and the plain label; for example, commentNum 0
        // shows the comment string.
        val commentCount = info?.statisticsInfo?.commentNum ?: 0L
        val likeCount = info?.statisticsInfo?.likeNum ?: 0L
        if (commentCount > 0) {
            findViewById<TextView>(R.id.dynamic_preview_comment)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.dynamic_preview_comment)?.text = CommentMapper.formatCount(commentCount)
        } else {
            findViewById<TextView>(R.id.dynamic_preview_comment)?.typeface = Typeface.DEFAULT
            findViewById<TextView>(R.id.dynamic_preview_comment)?.text = AppContext.getString(R.string.comment)
        }
        if (likeCount > 0) {
            findViewById<TextView>(R.id.dynamic_preview_like)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.dynamic_preview_like)?.text = CommentMapper.formatCount(likeCount)
        } else {
            findViewById<TextView>(R.id.dynamic_preview_like)?.typeface = Typeface.DEFAULT
            findViewById<TextView>(R.id.dynamic_preview_like)?.text = AppContext.getString(R.string.like)
        }
    }

    fun setListeners() {
        Logger2.info("DynamicVideoActivity", "setListener")
        findViewById<FrameLayout>(R.id.fl_back)?.setClickListener {
            closeWithResult()
        }
        findViewById<ImageView>(R.id.img_more)?.setNoDoubleClickListener {
            // authorUid is set in onCreate right after this method returns, before any click can
            // arrive.
            if (viewModel?.authorUid == AccountManager.getCurrentUserId()) {
                showDeleteMenu()
            } else {
                showReportDialog()
            }
        }
        // Converts the current info with ToastHelper.toTransInfo and caches the result in the
        // dynamic service. It then finishes this screen and opens a chat with the author from the
        // top non-destroyed activity. If the conversion returns null, the click does nothing.
        findViewById<TextView>(R.id.dynamic_preview_strike_up)?.setNoDoubleClickListener {
            Logger2.info("DynamicVideoActivity", "dynamic_preview_strike_up click")
            viewModel?.dynamicInfoLiveData?.value?.let { value ->
                ToastHelper.toTransInfo(value)?.let {
                    Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(it)
                    closeWithResult()
                    BasicConfig.getNotDestroyedTopActivity()?.let { act ->
                        Logger2.info("DynamicVideoActivity", "dynamic_preview_strike_up click act:$act")
                        Axis.getService(IIMChatService::class.java)?.toChat(act, value.userInfo?.uid, ChatFrom.DYNAMIC)
                    }
                }
            }
        }

        findViewById<TextView>(R.id.dynamic_preview_like)?.setNoDoubleClickListener {
            Logger2.info("DynamicVideoActivity", "dynamic_preview_like click")
            viewModel?.toggleDynamicLike()
        }

        // Closes first, then opens the detail screen from the top non-destroyed activity; if the
        // LiveData holds no info, the click only closes.
        findViewById<TextView>(R.id.dynamic_preview_comment)?.setNoDoubleClickListener {
            Logger2.info("DynamicVideoActivity", "dynamic_preview_comment click")
            closeWithResult()
            viewModel?.dynamicInfoLiveData?.value?.let { data ->
                BasicConfig.getNotDestroyedTopActivity()?.let {
                    Logger2.info("DynamicVideoActivity", "dynamic_preview_comment click act:$it")
                    Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(it, data.dynamicInfo.dynamicId, isShowPrivate = true,
                            showInfo = data, dynamicSource = DynamicDetailSource.DYNAMIC_LIST)
                }
            }
        }

        // A null result counts as failure, and any non-null result counts as success. hideLoading
        // pairs with the showDefaultLoading call made on confirm.
        viewModel?.observeDeleteResult(this, Observer { result ->
            hideLoading()
            if (result == null) {
                Logger2.error("DynamicVideoActivity", "deleteDynamic() failed")
                ToastUtil.showToastResId(R.string.dynamic_detail_delete_failed)
            } else {
                ToastUtil.showToastResId(R.string.dynamic_detail_delete_suc)
                notifyDeletedAndFinish()
            }
        })
    }

    /**
     * On confirm, shows loading and asks the view model to delete; the outcome arrives through the
     * observer registered in setListeners.
     */
    private fun showDeleteDialog() {
        CommonDialog.Builder()
                .content(AppContext.getString(R.string.dynamic_detail_delete_dialog_content))
                .confirmText(AppContext.getString(R.string.ok))
                .cancelText(AppContext.getString(R.string.cancel))
                .contentGravity(Gravity.CENTER)
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        showDefaultLoading()
                        viewModel?.deleteDynamic()
                    }
                })
                .build().show(this)
    }


    /**
     * Posts DeleteDynamicEvent with the view model's dynamicId, then finishes. This path posts no
     * DynamicShowEvent.
     */
    private fun notifyDeletedAndFinish() {
        viewModel?.let {
            val id = it.dynamicId
            Sly.post(DeleteDynamicEvent(id))
        }
        finish()
    }

    /**
     * The first of two steps: the bottom menu entry opens the confirmation dialog, and only that
     * dialog deletes.
     */
    private fun showDeleteMenu() {
        CommonBottomDialog.Builder(this)
                .addButton(ButtonItem(AppContext.getString(R.string.dynamic_delete_item_title), {
                    showDeleteDialog()
                }))
                .build()
                .show()
    }

    /**
     * Posts the current info as a DynamicShowEvent, skipped if the LiveData is empty, then
     * finishes. Nothing is passed through setResult, so the event is the only carrier of the info.
     */
    private fun closeWithResult() {
        viewModel?.dynamicInfoLiveData?.value?.let {
            Sly.post(DynamicShowEvent(it))
        }
        finish()
    }

    /**
     * Does not call super, so the back key always goes through closeWithResult.
     */
    override fun onBackPressed() {
        closeWithResult()
    }


    /**
     * mediaType 2 shows the picture view starting at index, and 4 shows the video view. Any other
     * type makes neither view visible through this method.
     */
    private fun initMediaView(info: SpfAsyncdynamic.DynamicShowInfo, index: Int) {
        when (info.dynamicInfo.mediaType) {
            // pictures
            2 -> {
                findViewById<DynamicPicView>(R.id.dv_dynamic_pic).setVisible()
                findViewById<DynamicPicView>(R.id.dv_dynamic_pic).initData(info, index)
            }
            // video
            4 -> {
                findViewById<DynamicVideoView>(R.id.dv_dynamic_video).setVisible()
                findViewById<DynamicVideoView>(R.id.dv_dynamic_video).initData(info)
            }
        }
    }
}
