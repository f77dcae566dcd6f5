/*
 * Collects a feedback message, a type, an optional contact string and up to three pictures, then
 * hands them with local log files to a feedback upload service. initView routes every click to
 * onClick, which picks an action by view id: type selection, picture picking or removal,
 * submission, or the customer-service entry. Picked paths are kept in imagePaths, and
 * refreshPhotoViews copies them onto three fixed holders built by initPhotoViews, so that method
 * must run before any refresh. Typing updates the character counter and whether submit is enabled.
 * submitFeedback builds a FeedbackData whose listener ends loading and closes the screen;
 * onDestroy detaches it.
 */
package com.dorvarex.velsanor.feedback.activity

import app.account.AccountManager
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.feedback.R
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import java.io.File
import java.util.ArrayList
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.feedback.api.FeedbackData
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil
import tv.athena.util.StorageUtil
import app.widget.PhotoViewHolder

/**
 * Handles its own clicks, so every view registered in initView and initPhotoViews reaches onClick.
 */
class FeedbackActivity : BaseActivity(), View.OnClickListener {
    /**
     * Cap on message length; updateCharCount cuts longer text, so 205 typed characters become the
     * first 200.
     */
    private val maxTextLength: Int = 200
    /**
     * Matches the three holders built in initPhotoViews; takePhoto lets the picker choose only the
     * slots still free.
     */
    val maxPhotoCount: Int = 3
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; takePhoto hands it to the picker in KiB.
     */
    val maxImageSizeBytes: Int = 1024 * 1024 * 5
    /**
     * Filled once in initPhotoViews; holder i shows imagePaths[i].
     */
    private val photoViews: MutableList<PhotoViewHolder> = ArrayList()
    /**
     * Ordered paths of picked pictures; indices line up with the holders and the three delete
     * buttons, and the list goes to the upload as is.
     */
    private val imagePaths: MutableList<String> = ArrayList()
    /**
     * Kept so onDestroy can reach the status listener set in submitFeedback.
     */
    private var feedbackData: FeedbackData? = null
    /**
     * Chip currently highlighted; its text becomes the type part of the submitted message.
     */
    private var selectedTypeView: TextView? = null
    private var selectedTypeText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_activity_feedback)
        // initView looks up views in this layout, so it must come after setContentView.
        initView()
    }

    override fun onDestroy() {
        feedbackData?.statusListener = null
        super.onDestroy()
    }

    override fun finish() {
        // Every exit, whether the back button or a finished upload, goes through here and drops
        // the loading view and keyboard first.
        hideLoading()
        hideKeyboard()
        super.finish()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        findViewById<View>(R.id.tv_back).setOnClickListener(this)
        // Fields align to the reading direction: right in RTL, left otherwise; the message box
        // sticks to the top, the email field is centred vertically.
        if (RtlUtil2.isRtl()) {
            findViewById<EditText>(R.id.et_feedback_msg).setGravity(Gravity.RIGHT or Gravity.TOP)
            findViewById<EditText>(R.id.et_email).setGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        } else {
            findViewById<EditText>(R.id.et_feedback_msg).setGravity(Gravity.LEFT or Gravity.TOP)
            findViewById<EditText>(R.id.et_email).setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        }
        findViewById<TextView>(R.id.tv_feedback_type_error).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_type_suggestion).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_type_recharge).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_type_others).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_custumer_service).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_type_artificat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_feedback_type_real_identify).setOnClickListener(this)
        // Preselects the chip for the type extra from start; with no extra FEEDBACK_BUG is used,
        // and a value that matches no branch, such as 3, leaves no chip selected, so the type part
        // of the message is empty.
        val type = intent.getIntExtra(TYPE_FEEDBACK, FEEDBACK_BUG)
        when (type) {
            FEEDBACK_BUG -> {
                selectFeedbackType(findViewById(R.id.tv_feedback_type_error))
            }
            FEEDBACK_SUGGEST -> {
                selectFeedbackType(findViewById(R.id.tv_feedback_type_suggestion))
            }

            FEEDBACK_RECHARGE -> {
                selectFeedbackType(findViewById(R.id.tv_feedback_type_recharge))
            }
            FEEDBACK_OTHERS -> {
                selectFeedbackType(findViewById(R.id.tv_feedback_type_others))
            }
            FEEDBACK_ARTIFAT -> {
                selectFeedbackType(findViewById(R.id.tv_feedback_type_artificat))
            }
            FEEDBACK_REAL_IDENTIFY -> {
                selectFeedbackType(findViewById(R.id.tv_feedback_type_real_identify))
            }
        }
        // A current user id of 0 hides the customer-service entry and clears the hint; this runs
        // after the preselection above, so it overrides the hint that selectFeedbackType just set.
        if (AccountManager.getCurrentUserId() == 0L) {
            val tvService: TextView? = findViewById(R.id.tv_custumer_service)
            tvService?.visibility = View.GONE
            findViewById<EditText>(R.id.et_feedback_msg).hint = ""
        }
        findViewById<EditText>(R.id.et_feedback_msg)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Also fires for the setText done by updateCharCount when it truncates, so
                    // that call re-enters here once with text at the limit.
                    override fun afterTextChanged(s: Editable?) {
                        updateCharCount()
                        updateSubmitButton()
                    }
                })
        findViewById<EditText>(R.id.et_email).isFocusable = true
        findViewById<EditText>(R.id.et_email).isCursorVisible = true
        findViewById<EditText>(R.id.et_email).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_feedback_msg).isFocusable = true
        findViewById<EditText>(R.id.et_feedback_msg).isCursorVisible = true
        findViewById<EditText>(R.id.et_feedback_msg).isFocusableInTouchMode = true

        // First call shows "0/200" before any typing.
        updateCharCount()
        initPhotoViews()
        //默认设置为禁用
        findViewById<TextView>(R.id.tv_submit).isEnabled = false
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    /**
     * 选中反馈类型并设置输入提示
     */
    private fun selectFeedbackType(tv: TextView) {
        // Clears the old chip before marking the new one, so at most one chip is selected; on the
        // first call the field is null and nothing is cleared.
        selectedTypeView?.isSelected = false
        selectedTypeView = tv
        selectedTypeView?.isSelected = true
        selectedTypeText = tv.text.toString()
        // A chip tap restores the hint even for a user whose hint initView cleared.
        findViewById<EditText>(R.id.et_feedback_msg).hint =
            getString(R.string.me_feedback_des)
    }

    /**
     * 处理点击事件
     */
    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch.
        val viewId: Int? = view?.id
        when {
            viewId == R.id.tv_back -> {
                finish()
            }
            viewId == R.id.tv_feedback_type_error
                    || viewId == R.id.tv_feedback_type_suggestion
                    || viewId == R.id.tv_feedback_type_recharge
                    || viewId == R.id.tv_feedback_type_others
                    || viewId == R.id.tv_feedback_type_artificat
                    || viewId == R.id.tv_feedback_type_real_identify -> {
                // Only the type chips reach here, and initView found each of them as a TextView,
                // so the cast holds.
                selectFeedbackType(view as TextView)
            }
            viewId == R.id.layout_add -> {
                // The add tile and img_add both go through the permission check before the picker
                // opens.
                checkPermissionAndTakePhoto()
            }
            // Delete buttons map to fixed indices 0 to 2, the same order as the holders.
            viewId == R.id.img_delete0 -> {
                removePhoto(0)
            }
            viewId == R.id.img_delete1 -> {
                removePhoto(1)
            }
            viewId == R.id.img_delete2 -> {
                removePhoto(2)
            }
            viewId == R.id.img_add -> {
                checkPermissionAndTakePhoto()
            }
            viewId == R.id.tv_submit -> {
                submitFeedback()
            }
            viewId == R.id.tv_custumer_service -> {
                // The safe call makes this a no-op when the service is not registered.
                Axis.getService(IFeedbackLogService::class.java)?.toKefu(this)
            }
        }
    }

    /**
     * 请求存储权限，成功后选择图片
     */
    private fun checkPermissionAndTakePhoto() {
        // The callback is registered before the request so the result can reach it; only onSuccess
        // opens the picker, while cancel or never-ask-again leaves the screen unchanged.
        PermissionDialogUtil.registerPermissionCallback2(this, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                Logger2.info(TAG, "camera permission granted.")
                takePhoto()
            }

            override fun onCancel() {
            }

            override fun onNeverAskAgain() {
                Logger2.info(TAG, "camera permission denied.")
            }
        })
        PermissionDialogUtil.requestPermissionsWithTips(
            this
            , arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            , R.string.storage_permission_title
            , R.string.storage_permission_explain
        )
    }

    /**
     * 拍照或者从相册取得图片
     */
    private fun takePhoto() {
        // Free slots: with one picture already added, the picker allows 2 more.
        val selectCount = maxPhotoCount - imagePaths.size
        val builder = ImagePickerBuilder()
        builder.pickerParam.run {
            mode = Mode.PICTURE
            showTipByDialog = true
            maxSelectLimit = selectCount
            // The tip names the total cap of 3, not the count still free.
            maxSelectLimitTip = String.format(AppContext.getString(R.string.str_photos_selected_limit), maxPhotoCount)
            // 5,242,880 / 1024 = 5120 KiB.
            imageSizeMaxLimit = maxImageSizeBytes / 1024
            imageSizeMaxLimitTip =
                String.format(AppContext.getString(R.string.str_photos_selected_size_limit), android.text.format.Formatter.formatFileSize(AppContext.getContext(), maxImageSizeBytes.toLong()))
            callback = object : PickerCallback {
                override fun onSuccess(list: ArrayList<ImageItem>) {
                    // An empty result is ignored; otherwise only the paths are kept.
                    if (list.isNotEmpty()) {
                        val pathList = list.map { it.path }
                        addImagePaths(pathList)
                    }
                }
            }
        }
        // Opens the picker; the chosen items arrive later through the callback above.
        builder.build(this)
    }

    /**
     * 初始化照片显示View列表
     */
    private fun initPhotoViews() {
        findViewById<RelativeLayout>(R.id.layout_add).setOnClickListener(this)
        // Add order sets the index: holder 0 shows imagePaths[0] and is cleared by img_delete0.
        photoViews.add(
            PhotoViewHolder(
                findViewById(R.id.layout_photo0),
                findViewById(R.id.img_photo0)
            )
        )
        photoViews.add(
            PhotoViewHolder(
                findViewById(R.id.layout_photo1),
                findViewById(R.id.img_photo1)
            )
        )
        photoViews.add(
            PhotoViewHolder(
                findViewById(R.id.layout_photo2),
                findViewById(R.id.img_photo2)
            )
        )
        findViewById<ImageView>(R.id.img_delete0).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_delete1).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_delete2).setOnClickListener(this)
    }

    /**
     * 添加图片，并刷新显示
     */
    private fun addImagePaths(images: List<String>?) {
        // The whole batch is dropped if it would pass the cap: 2 kept plus 2 new gives 4 > 3, so
        // none are added.
        if (images == null || images.size + imagePaths.size > maxPhotoCount) {
            return
        }
        imagePaths.addAll(images)
        refreshPhotoViews()
    }

    /**
     * 删除图片并刷新显示
     */
    private fun removePhoto(index: Int) {
        // Later paths shift down, so the refresh moves them into lower holders: deleting index 0
        // of [a, b, c] shows b and c in holders 0 and 1 and hides holder 2.
        imagePaths.removeAt(index)
        refreshPhotoViews()
    }

    /**
     * 刷新显示图片View列表
     */
    private fun refreshPhotoViews() {
        // Holders with a path are shown and loaded; the rest are hidden and their image is cleared
        // with resource 0.
        for (i in 0 until photoViews.size) {
            if (imagePaths.size > i) {
                photoViews[i].layout.visibility = View.VISIBLE
                photoViews[i].photo.loadImage(imagePaths[i])
            } else {
                photoViews[i].layout.visibility = View.GONE
                photoViews[i].photo.setImageResource(0)
            }
        }
        // The add tile disappears once all three holders are filled and comes back after any
        // delete.
        if (imagePaths.size == photoViews.size) {
            findViewById<RelativeLayout>(R.id.layout_add).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layout_add).visibility = View.VISIBLE
        }
    }

    /**
     * 获取HMR日志文件列表
     */
    private fun getHmrLogFiles():List<File>{
        // Reads the HMR folder under the app storage dir's yylogger/log; if the folder is missing,
        // listFiles yields null and asList throws, which the catch turns into an empty list, so
        // the upload goes on without logs.
        try{
            val result = ArrayList<File>()
            val hmrPath = StorageUtil.getDir(AppContextUtil.getAppContext()).absolutePath + "/yylogger/log/HMR"
            val hmrFiles =
                File(hmrPath).listFiles().asList()
            if (!FP.empty(hmrFiles)){
                result.addAll(hmrFiles)
            }
            return result
        }catch (t:Throwable){
            t.printStackTrace()
            return ArrayList<File>()
        }

    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window's decor exists; then there is no keyboard
        // to hide.
        val view = window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 编辑时刷新字数显示
     */
    private fun updateCharCount() {
        // Length counts UTF-16 chars of the current text.
        val length =
            findViewById<EditText>(R.id.et_feedback_msg).text.toString().length
        // Over the cap, the text is cut and the cursor put at the end; the counter is not set in
        // this pass, but setText fires afterTextChanged again, which shows 200/200.
        if (length > maxTextLength) {
            findViewById<EditText>(R.id.et_feedback_msg).setText(
                findViewById<EditText>(R.id.et_feedback_msg).text.subSequence(
                    0,
                    maxTextLength
                )
            )
            findViewById<EditText>(R.id.et_feedback_msg).setSelection(maxTextLength)
        } else {
            // Shows the count in dark colour over the cap, e.g. "57/200", rendered by
            // Html.fromHtml.
            findViewById<TextView>(R.id.feedbback_char_count).text = Html.fromHtml(
                "<font color=\"#1d1d1d\">" + length + "</font>/" + maxTextLength
            )
        }
    }

    /**
     * 编辑文本后，刷新【提交】按钮是否可以点击
     */
    private fun updateSubmitButton() {
        val msg = findViewById<EditText>(R.id.et_feedback_msg).text.toString()
        // Any non-empty text enables submit, whitespace-only text included.
        findViewById<TextView>(R.id.tv_submit).isEnabled = msg.isNotEmpty()
    }

    /**
     * 提交反馈到服务器
     */
    private fun submitFeedback() {
        // Each failed check shows a toast and returns before the loading view is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val msg = findViewById<EditText>(R.id.et_feedback_msg).text.toString()
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToastResId(R.string.feedback_no_msg_tip)
            return
        }
        showDefaultLoading()
        // Falls back to an empty type when no chip is selected.
        val type = selectedTypeView?.text?.toString() ?: ""
        val token = Axis.getService(IWellato::class.java)?.getHdid()
        // The message is sent as "#renlera#<type>#<msg>". For example, the type "Other" and the
        // text "hi" give "#renlera#Other#hi". The token is empty when the IWellato service is
        // absent.
        feedbackData = FeedbackData.Builder(
            "YOUR_FEEDBACK_APP_ID", AccountManager.getCurrentUserId(),
            "#renlera#$type#$msg"
        )
            .withImagePathList(imagePaths)
            .withCustomPathList(getHmrLogFiles())
            .withGuid(token ?: "")
            .withContactInfo(findViewById<EditText>(R.id.et_email).text.toString())
            .withMarketChannel("")
            .withYyId("0")
            .withStatusListener(object : FeedbackData.FeedbackStatusListener {
                // Failure hides loading and leaves the screen open with its input kept; the reason
                // is only logged.
                override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
                    hideLoading()
                    ToastUtil.showToastResId(R.string.im_feedback_error)
                    Logger2.info(TAG, "upload log fail$failReason")
                }

                // Success toasts, then finish, which also hides the keyboard.
                override fun onComplete() {
                    Logger2.info(TAG, "upload log success")
                    ToastUtil.showToastResId(R.string.feedback_submit_tip)
                    hideLoading()
                    finish()
                }

                // Progress is only logged; the loading view shows no percentage.
                override fun onProgressChange(progress: Int) {
                    Logger2.info(TAG, "upload log progress:$progress")
                }
            })
            .build()
        // Hands the built data to the service; the toast below appears at once, before onComplete
        // or onFailure runs.
        Axis.getService(IFeedbackLogService::class.java)?.feedback(0, feedbackData!!)
        ToastUtil.showToastResId(R.string.feedback_1)
    }


    /**
     * Type codes passed as the TYPE_FEEDBACK extra and mapped to chips in initView.
     */
    companion object {
        const val TAG = "FeedbackActivity"
        const val TYPE_FEEDBACK = "TYPE_FEEDBACK"
        const val FEEDBACK_BUG = 0
        const val FEEDBACK_SUGGEST = 1
        const val FEEDBACK_RECHARGE = 2
        const val FEEDBACK_OTHERS = 4
        const val FEEDBACK_ARTIFAT = 5
        const val FEEDBACK_REAL_IDENTIFY = 6

        /**
         * Puts the type into the intent for initView to read and starts the screen from the given
         * activity.
         */
        fun start(context: Activity, type: Int) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra(TYPE_FEEDBACK, type)
            context.startActivity(intent)
        }
    }
}
