/*
 * Implements the chat input bar: a text field with a sliding send area, plus emoji, voice-record
 * and game-list panels that share one container sized to the soft keyboard. AutoHeightLayout
 * callbacks (onSoftPop, onSoftClose) size and show rl_function. toggleFuncView shows at most one
 * panel from functionViews, and reset or the back key closes them again. Most user actions are
 * forwarded to the IKeyBoardCallback set by addKeyBoardClickListener, and several are blocked
 * first by the same gender and teenager-mode check. initView must run after construction before
 * any button works, since it fills functionViews, measures the send area and wires every listener.
 * A paste-template mode locks the text field and makes send deliver a topic instead of typed text.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.emoji.FunViewEmoticons
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.VideoPlayer
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.record.FunViewRecord
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.opensource.svgaplayer.SVGAImageView
import com.yy.hiidostatis.defs.obj.Property
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.android.synthetic.main.im_layout_view_keyboard.view.*
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

/**
 * Implements OnBackKeyClickListener only to register itself on et_chat; the back handling that
 * acts on panels is in dispatchKeyEvent.
 */
class EmoticonsKeyBoard(context: Context, attrs: AttributeSet?) : AutoHeightLayout(context, attrs), EmoticonsEditText.OnBackKeyClickListener {

    companion object {
        private const val TAG = "EmoticonsKeyBoard"
        /**
         * Column count for the game grid; isLastGridRow divides by the same constant, so its row
         * math matches the layout only while the GridLayoutManager is built with it.
         */
        const val SPAN_COUNT = 5
        /**
         * Preference key; once stored as true, the red dot on type-3 game items stays hidden
         * across launches.
         */
        private const val KEY_USER_CALLBACK_HIDE_RED_POINT = "KEY_USER_CALLBACK_HIDE_RED_POINT"
    }

    /**
     * Receives every forwarded action; it is cleared in onDetachedFromWindow, so a view reattached
     * to a window needs addKeyBoardClickListener again.
     */
    var keyChangedCallBack: IKeyBoardCallback? = null

    /**
     * Set when a slide starts, not when it ends, so repeated text changes during the 200 ms
     * animation do not restart it.
     */
    private var open = false
    private var animatorOpen: ValueAnimator? = null
    private var animatorClose: ValueAnimator? = null
    /**
     * Written while binding a type-3 game item and read by onGameBoxItemClick, so a click sees the
     * value from the latest bind.
     */
    private var needShowUserCallbackRedPoint = false

    private val imagelist = arrayListOf<ImageItem>()

    /**
     * 粘贴模版的类型
     */
    private var pasteTemplateType = -1

    /**
     * Topic sent instead of typed text while pasteTemplateType is not -1; both are set in
     * pasteTemplate and cleared together in clearPasteTemplate.
     */
    private var pasteTopic:VelsanorNotice.CustomizeImTopicV1?=null

    /**
     * Height of ll_edit measured once in init; getHeightIncrement reports growth relative to it.
     */
    private var originalMeasureHeight = 0

    private var editText: EmoticonsEditText? = null


    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.im_layout_view_keyboard, this)
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height before any
        // layout pass has run.
        findViewById<LinearLayout>(R.id.ll_edit).measure(0,0)
        originalMeasureHeight = findViewById<LinearLayout>(R.id.ll_edit).measuredHeight
        editText = findViewById<EmoticonsEditText>(R.id.et_chat)
    }

    /**
     * 获取没有游戏的空白视图
     */
    private fun getEmptyGameView():View{
        return EmptyListRetryContent(context, null, 0).apply {
            showEmptyWithoutBtn(AppContext.getString(R.string.no_games),"", -1)
        }
    }

    /**
     * Makes the field focusable and focused on first touch; returning false leaves the event to
     * EditText's own handling, such as caret placement.
     */
    private fun focusEditTextOnTouch(v: View, event: MotionEvent): Boolean {
        if (!et_chat.isFocused) {
            et_chat.isFocusable = true
            et_chat.isFocusableInTouchMode = true
            et_chat.requestFocus()
        }
        return false
    }

    private fun onEmoticonsButtonClick(v:View) {
        keyChangedCallBack?.onClickEmoticons()
        toggleFuncView(findViewById<FunViewEmoticons>(R.id.fv_emotions))
    }
    private fun onAudioButtonClick(v:View) {
        // Same guard as the other action buttons: gender 1 in teenager mode gets a toast and
        // nothing else happens.
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
                && Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
            return
        }
        // Opening the record panel waits for the RECORD_AUDIO grant handled in
        // checkRecordPermission.
        checkRecordPermission()
    }
    private fun onPhotoButtonClick(v:View) {
        onPhotoClick()
    }
    private fun onGiftButtonClick(v:View) {
        onGiftClick()
    }
    private fun onMoreGameButtonClick(v:View) {
        keyChangedCallBack?.onMoreGameBoxClick()
    }

    /**
     * Slides the send area out: fraction runs from 1 to 0, so marginEnd goes from 0 to minus the
     * measured width; with a width of 120 px, fraction 0.25 gives -90.
     */
    private fun onCloseAnimationUpdate(it: ValueAnimator) {
        val fraction = it.animatedValue as Float
        val targetView = findViewById<FrameLayout>(R.id.fl_send)
        val layoutParams2: LinearLayout.LayoutParams = targetView.layoutParams as LinearLayout.LayoutParams
        layoutParams2.marginEnd = ((fraction - 1) * flSendMeasureWidth).toInt()
        targetView.layoutParams = layoutParams2
    }

    /**
     * Slides the send area in: marginEnd is -fraction times the width, so with 120 px it goes -120
     * at fraction 1, -60 at 0.5 and 0 at the end.
     */
    private fun onOpenAnimationUpdate(it: ValueAnimator) {
        val fraction = it.animatedValue as Float
        val targetView = findViewById<FrameLayout>(R.id.fl_send)
        val layoutParams2: LinearLayout.LayoutParams = targetView.layoutParams as LinearLayout.LayoutParams
        layoutParams2.marginEnd = (-1 * fraction * flSendMeasureWidth).toInt()
        targetView.layoutParams = layoutParams2
    }

    /**
     * 发送按钮被点击
     * 如果为粘贴模式，则发送粘贴的模版
     */
   private fun onSendButtonClick(v:View) {
       if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
           && Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
           ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
           return
       }
        // Paste mode takes precedence over typed text; the field is disabled then and holds only
        // preview text, which is cleared before the topic is forwarded.
        if(pasteTemplateType!=-1&&pasteTopic!=null){
            et_chat.setText("")
            // Re-measures ll_edit after clearing so getHeightIncrement sees the single-line
            // height.
            findViewById<LinearLayout>(R.id.ll_edit).measure(0,0)
            keyChangedCallBack?.onClickSendPasteTemplate(pasteTemplateType,pasteTopic!!)
            // Restores normal editing; its setText("") also fires the text watcher and slides the
            // send area out.
            clearPasteTemplate()
        }else{
            val msg = et_chat.text.toString()
            // Whitespace-only input is dropped and left in the field; only non-blank text is
            // cleared and forwarded, untrimmed.
            if(msg.isNotEmpty() && !msg.isBlank()) {
                et_chat.setText("")
                findViewById<LinearLayout>(R.id.ll_edit).measure(0,0)
                keyChangedCallBack?.onClickSend(msg)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener reference when the view leaves its window.
        keyChangedCallBack = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var flag = true
            // Back closes an open panel and is consumed by returning true; with no panel visible
            // the event goes through normal dispatch.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                val filter = functionViews.filter { it.visibility == VISIBLE }
                if (filter.isNotEmpty()) {
                    reset()
                } else {
                    flag = super.dispatchKeyEvent(event)
                }
            } else {
                flag = super.dispatchKeyEvent(event)
            }
            return flag
    }

    override fun onSoftClose() {
        super.onSoftClose()
        // Closing the soft keyboard resets only when no panel is showing, so switching from
        // keyboard to a panel keeps rl_function open at the same height.
        val filter = functionViews.filter { it.getVisibility() == VISIBLE }
        if(filter.isEmpty()) {
            reset()
        }
        keyChangedCallBack?.onKeyboardShowOrHide(false)
    }

    override fun onSoftPop(height: Int) {
        super.onSoftPop(height)
        // rl_function takes the keyboard height so a panel opened later fills exactly the space
        // the keyboard used.
        rl_function.visibility = View.VISIBLE
        ViewLayoutUtil.setHeightValue(rl_function, height)
        keyChangedCallBack?.onKeyboardShowOrHide(true)
    }

    override fun onSoftKeyboardHeightChanged(height: Int) {
        ViewLayoutUtil.setHeightValue(rl_function, height)
    }

    override fun onBackKeyClick() {

    }
    private var flSendMeasureWidth: Int = 0

    var isFromDialog = false

    /**
     * Registers the three panels in functionViews in the order toggleFuncView walks them and wires
     * every button; each call appends the panels again and adds another spacing decoration to the
     * game list.
     */
    fun initView() {
        functionViews.add(findViewById<FunViewEmoticons>(R.id.fv_emotions))
        functionViews.add(findViewById<FunViewRecord>(R.id.fv_record))
        functionViews.add(findViewById<RecyclerView>(R.id.im_game_list))

        findViewById<FrameLayout>(R.id.fl_send).apply {
            // The send area starts pushed past the end by its own measured width; animateOpen and
            // animateClose move marginEnd between that value and 0.
            measure(0, 0)
            flSendMeasureWidth = measuredWidth
            val layoutParams2: LinearLayout.LayoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams2.marginEnd = -flSendMeasureWidth
            layoutParams = layoutParams2
            visibility = View.VISIBLE
        }
        Logger2.info(TAG, "flSendMeasureWidth: $flSendMeasureWidth")
        et_chat.setOnBackKeyClickListener(this)

        et_chat.setOnTouchListener { v, event ->
            focusEditTextOnTouch(v,event)
            false
        }

        et_chat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed text decides the send area: any visible character slides it in, empty or
                // whitespace-only text slides it out, and the open flag makes repeated calls do
                // nothing.
                if (!TextUtils.isEmpty(et_chat.text.toString().trim())) {
                    animateOpen()
                } else {
                    animateClose()
                }
            }
        })


        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            onSendButtonClick(it)
        }
        findViewById<ImageView>(R.id.iv_emoticons).setOnClickListener {
            onEmoticonsButtonClick(it)
        }
        findViewById<ImageView>(R.id.iv_audio).setOnClickListener {
            onAudioButtonClick(it)
        }
        findViewById<ImageView>(R.id.iv_voice_call).setNoDoubleClickListener {
            // Voice and video call buttons use the same teenager-mode guard before forwarding.
            if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
                && Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
                ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
                return@setNoDoubleClickListener
            }
            keyChangedCallBack?.onClickAudioChat()
        }
        findViewById<ImageView>(R.id.iv_video_call).setNoDoubleClickListener {
            if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
                && Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
                ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
                return@setNoDoubleClickListener
            }
            keyChangedCallBack?.onClickVideoChat()
        }
        findViewById<SVGAImageView>(R.id.iv_gift).setOnClickListener {
            onGiftButtonClick(it)
        }
        findViewById<ImageView>(R.id.iv_more_game).setOnClickListener { view ->
            onMoreGameButtonClick(view)
        }
        findViewById<ImageView>(R.id.iv_image).setOnClickListener {
            onPhotoButtonClick(it)
        }
        findViewById<FunViewEmoticons>(R.id.fv_emotions).setCallback(object :
            FunViewEmoticons.IEmoticonsCallback {
            override fun onDelete() {
                // Delete is simulated as a DEL key press so the field's own key handling does the
                // removal.
                editText?.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            override fun onSelect(emoji: String) {
                val textStr = editText?.text.toString()
                // The emoji goes in at the selection end; with no editText the index falls back to
                // 0.
                val selectionIndex = editText?.getSelectionEnd() ?: 0
                val textStart = textStr.substring(0, selectionIndex)
                val textEnd = textStr.substring(selectionIndex)

                // Input is capped at 2000 UTF-16 units; for 1999 existing units and a 2-unit emoji
                // the total is 2001, so the emoji is ignored.
                if ((textStart.length + emoji.length + textEnd.length) > 2000) {
                    return
                }

                // Rewriting the whole text resets the caret, so it is put back right after the
                // inserted emoji.
                editText?.setText(textStart + emoji + textEnd)
                editText?.setSelection((textStart + emoji).length)

                // Each inserted emoji is reported, with the emoji itself under key4.
                val property = Property()
                property.putString("key4", "$emoji")
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20603",
                    "0004",
                    property
                )
            }

        })

        // Recorded audio reaches the callback as the data string and duration value the record
        // view supplies.
        findViewById<FunViewRecord>(R.id.fv_record).callback = { data, duration ->
            keyChangedCallBack?.onClickRecord(data, duration)
        }

        findViewById<ImageView>(R.id.img_clear_copy_template)?.setClickListener {
            clearPasteTemplate()
        }
        setupGameList()
    }

    /**
     * 设置游戏列表以及用户回调红点
     */
    fun setupGameList(){
        findViewById<RecyclerView>(R.id.im_game_list).apply {
            layoutManager = GridLayoutManager(this@EmoticonsKeyBoard.context, SPAN_COUNT)
            val gameAdapter = object: BaseQuickAdapter<VelsanorLiveplay.GameplayAndActivityDetail, BaseViewHolder>(R.layout.im_layout_im_game_box_item){
                override fun convert(helper: BaseViewHolder, item: VelsanorLiveplay.GameplayAndActivityDetail) {
                    if(item.type == 3) {
                        // The dot shows until the preference is stored as true; if
                        // CommonPrefs.getInstance() is null the comparison is false and the dot is
                        // hidden.
                        needShowUserCallbackRedPoint = CommonPrefs.getInstance()?.getBoolean(KEY_USER_CALLBACK_HIDE_RED_POINT, false) == false
                        // BaseViewHolder.setGone shows the view when the flag is true and hides it
                        // otherwise, so the dot follows needShowUserCallbackRedPoint.
                        helper.setGone(R.id.view_red_point,needShowUserCallbackRedPoint)
                    } else {
                        helper.setGone(R.id.view_red_point,false)
                    }
                    helper.setText(R.id.game_name, item.name)
                    GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.game_icon), item.imageUrl, width = dp(40), height = dp(40))
                }
            }
            // With an empty data list the adapter shows the no-games view instead of cells.
            gameAdapter.setEmptyView(getEmptyGameView())
            adapter = gameAdapter
            (adapter as BaseQuickAdapter<*, *>).onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                onGameBoxItemClick(adapter,view,position)
            }

            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private var spacing = SizeUtils.dp2px(14f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    // itemCount is the full data size, not the number of visible children.
                    val isLastRow = isLastGridRow(parent, position,parent.adapter!!.itemCount)
                    // Each cell gets 14 dp on both sides and below, except cells in the final row,
                    // which get no bottom space.
                    outRect.set(spacing, 0, spacing, if (isLastRow) 0 else spacing)
                }
            })
        }.let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).marginStart = SizeUtils.dp2px(10f)
            (it.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = SizeUtils.dp2px(10f)
        }
    }
    /**
     * 游戏列表item的点击事件
     */
    private fun onGameBoxItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        // Positions at or past the data size are ignored.
        if(position < adapter.data.size) {
            val item = adapter.data[position] as VelsanorLiveplay.GameplayAndActivityDetail? ?: return
            // The first click on a type-3 item stores the hidden state and hides the dot on the
            // clicked cell directly, without rebinding.
            if(item.type == 3 && needShowUserCallbackRedPoint) {
                needShowUserCallbackRedPoint = false
                CommonPrefs.getInstance()?.putBoolean(KEY_USER_CALLBACK_HIDE_RED_POINT,true)
                view.findViewById<View>(R.id.view_red_point)?.visibility = View.GONE
            }
            keyChangedCallBack?.onGameItemClick(item.jumpUrl)
            val deepLink: Uri = Uri.parse(item.jumpUrl)
            reportDeepLink(deepLink)
            // Closes the game panel after the jump is forwarded and reported.
            this@EmoticonsKeyBoard.reset()
        }

    }
    /**
     * Only a host equal to IUriService.sweetKissDialogHost maps to a name; any other host gives an
     * empty name and no event is sent.
     */
    fun reportDeepLink(deepLink: Uri) {
        val deepLinkHost = deepLink.host
        val deepLinkName = when (deepLinkHost) {
            Axis.getService(IUriService::class.java)?.sweetKissDialogHost -> "sweet_kiss"
            else -> ""
        }
        if (!TextUtils.isEmpty(deepLinkName)) {
            // 游戏
            Axis.getService(IWellato::class.java)
                ?.sendEvent("20701", "0037", deepLinkName)
        }
    }
    /**
     * 判断是否是在最底层一行
     * @param parent
     * @param position
     * @return
     */
    fun isLastGridRow(parent: RecyclerView, position: Int,childCount:Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Row count is the item count divided by SPAN_COUNT, rounded up; with 12 items that is
            // 3 rows, so positions 10 and 11 fall in row 3 and count as last, while position 9 is
            // in row 2.
            val remainder = childCount % SPAN_COUNT
            var rows = childCount / SPAN_COUNT
            if (remainder != 0) {
                rows++
            }
            val rowIdx = position / SPAN_COUNT + 1
            return rowIdx == rows
        }
        // Without a grid layout every row is treated as not last and keeps its bottom spacing.
        return false
    }


    /**
     * 重置键盘状态
     */
    fun reset() {
        // Stops video playback, hides the whole panel container, then hides every panel and
        // notifies the callback with null.
        VideoPlayer.stop(context)
        rl_function.visibility = GONE
        toggleFuncView(null)
    }

    private fun hideSoftKeyboard(){
        VideoPlayer.stop(context)
    }

    /**
     * 显示或者隐藏Function或Keyboard
     * @param view
     */
    fun toggleFuncView(view: View?) {
        //在切换前先把键盘隐藏
        if(view != null)
            // Posted, so VideoPlayer.stop runs after the current message, after the visibility
            // changes below.
            post { hideSoftKeyboard() }

        // Shows only the matching panel and hides the rest; rl_function is made visible only on a
        // match, so passing null leaves it as it is, and reset hides it itself.
        functionViews.forEach {
            if (view == it) {
                rl_function?.visibility = VISIBLE
                it.visibility = VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        // Called on every toggle, with null when no panel is shown.
        keyChangedCallBack?.onFuncViewVisibleToggle(view)
    }

    fun setText(content : String){
        // Focuses the field before filling it and puts the caret after the new content.
        if (!et_chat.isFocused) {
            et_chat.isFocusable = true
            et_chat.isFocusableInTouchMode = true
            et_chat.requestFocus()
        }
        et_chat.setText(content)
        et_chat.setSelection(content.length)
    }

    fun hideKeyboard() {
        // Hides the first child, the layout inflated in init, so the whole bar disappears; no
        // method in this class sets it back to visible.
        getChildAt(0)?.visibility = View.GONE
    }


    //检测是否开启录音
    fun checkRecordPermission() {
        // Requires the view's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        val context = context as FragmentActivity
        // The callback is registered before the request so the result can reach it; only success
        // opens the record panel.
        PermissionDialogUtil.registerPermissionCallback2(context, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                toggleFuncView(findViewById<FunViewRecord>(R.id.fv_record))
            }

            override fun onCancel() {

            }

            override fun onNeverAskAgain() {

            }
        })
        PermissionDialogUtil.requestPermissionsWithTips(context, arrayOf(
            Manifest.permission.RECORD_AUDIO),
            com.dorvarex.velsanor.login.R.string.recording_permission_title,
            com.dorvarex.velsanor.login.R.string.recording_permission_explain
        )
        // The event is sent on every tap, whether or not permission is granted.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20603",
            "0003",
            "4"
        )

    }

    fun takePhoto(){
        val context = context as FragmentActivity
        //图片
        val videoChat1V1 = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function()
        // The camera entry is offered only when the 1v1 check does not report true.
        val enable = !videoChat1V1.isTrueValue()
        val builder = ImagePickerBuilder()
        builder.pickerParam.let {
            it.mode = Mode.MULTI
            it.showCamera = enable
            it.videoSizeMaxLimit = 51200
            it.videoSizeMaxLimitTip = resources.getString(R.string.im_chat_video_max)
            it.maxSelectLimitTip = resources.getString(R.string.im_file_num_limit)
            it.pickerConfirmBnText = AppContext.getString(R.string.im_send_picture)
            it.callback = object : PickerCallback {
                override fun onSuccess(images: ArrayList<ImageItem>) {
                    // An empty selection is not forwarded; toList hands the callback a new list
                    // rather than the picker's ArrayList.
                    if(images.isNotEmpty()) {
                        keyChangedCallBack?.onPhoto(images.toList())
                    }
                }
            }
        }

        builder.build(context)
    }

    fun onPhotoClick(){
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
            && Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
            return
        }
        // The tap is only forwarded and reported; this method does not call takePhoto.
        keyChangedCallBack?.onClickPhoto()
        val property = Property()
        property.putString("key1", "2")

        Axis.getService(IWellato::class.java)?.sendEvent(
            "20603",
            "0003",
            property
        )//点击发送照片：2
    }
    fun onGiftClick(){
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
            && Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
            return
        }
        keyChangedCallBack?.onClickGift()
    }

    fun addKeyBoardClickListener(keyChangedCallBack: IKeyBoardCallback) {
        this.keyChangedCallBack = keyChangedCallBack
    }

    /**
     * Panels managed by toggleFuncView, dispatchKeyEvent and onSoftClose; it stays empty until
     * initView, so before then no panel is ever seen as visible.
     */
    var functionViews = mutableListOf<View>()


    /**
     * 开启或隐藏键盘cb
     */
    interface IKeyBoardCallback {
        // Receives the non-empty selection from takePhoto.
        fun onPhoto(datas: List<ImageItem>)

        fun onKeyboardShowOrHide(show: Boolean)
        fun onFuncViewVisibleToggle(view: View?)
        // Receives the data string and duration value passed by FunViewRecord.
        fun onClickRecord(data: String?, value: Int)
        fun onClickAudioChat()
        fun onClickVideoChat()
        fun onClickPhoto()
        fun onClickGift()
        fun onClickEmoticons()
        fun onClickSend(msg : String)
        // Called instead of onClickSend while a paste template is set, with its type and topic;
        // clearPasteTemplate runs right after.
        fun onClickSendPasteTemplate(type: Int, topic: VelsanorNotice.CustomizeImTopicV1)
        /**
         * item中的一级主题点击
         */
        fun onClickTopic(listId:Int, topicId:VelsanorNotice.CustomizeImTopicV1)

        /**
         * item中的二级主题点击，传入全部二级主题，和点击的index
         */
        fun onClickTopicSecond(topicChild: List<VelsanorNotice.CustomizeImTopicV1>,index:Int)

        fun onMoreGameBoxClick()
        /**
         * 游戏项跳转
         */
        fun onGameItemClick(url:String)
    }


    /**
     * 显示游戏列表
     */
    fun toggleGameBoxShow(){
        // Opens the game grid through the same single-panel toggle as the other panels.
        toggleFuncView(findViewById<RecyclerView>(R.id.im_game_list))
    }

    /**
     * 是否显示限时免费提示
     */
    fun toggleFreeVideoTimeTipVisible(visible : Boolean) {
        findViewById<ImageView>(R.id.time_limit_free_tip).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 更新游戏列表的数据
     */
    fun updateGameBoxData(games:List<VelsanorLiveplay.GameplayAndActivityDetail>){
        (findViewById<RecyclerView>(R.id.im_game_list).adapter as BaseQuickAdapter<VelsanorLiveplay.GameplayAndActivityDetail, BaseViewHolder>).setNewData(games)

    }

    /**
     * Enters paste mode: the field is disabled and shows a preview, and the clear icon replaces
     * the emoji button; types 1 to 4 set preview text, while any other type keeps the current text
     * but still locks the field.
     */
    fun pasteTemplate(pasteTemplateType :Int, topic: VelsanorNotice.CustomizeImTopicV1) {
        Logger2.info(TAG, "pasteTemplate:$pasteTemplateType ${topic.id}")
        this.pasteTemplateType = pasteTemplateType
        pasteTopic = topic
        findViewById<EditText>(R.id.et_chat)?.apply {
            isEnabled = false
            // setText fires the text watcher, so a non-blank preview slides the send area in.
            when(this@EmoticonsKeyBoard.pasteTemplateType){
                1->{
                    setText("${topic.textTopic}")
                }
                2->{
                    setText("${topic.topicName}:[语音]")
                }
                3->{
                    setText("${topic.topicName}:[图片]")
                }
                4->{
                    setText("${topic.topicName}:[视频]")
                }
            }
            // Wider end padding leaves room for the clear icon; clearPasteTemplate restores 12 dp.
            setPadding(SizeUtils.dp2px(12f),0,SizeUtils.dp2px(28f),0)
            setTextColor(AppContextUtil.getContext().resources.getColor(R.color.text_3_999999))
        }
        findViewById<ImageView>(R.id.iv_emoticons)?.setGone()
        findViewById<ImageView>(R.id.img_clear_copy_template)?.setVisible()
        // Shifts the send label 12 dp from the start while the clear icon is shown;
        // clearPasteTemplate sets it back to 0.
        findViewById<TextView>(R.id.tv_send)?.layoutParams?.let {
            (it as FrameLayout.LayoutParams)
            it.marginStart = SizeUtils.dp2px(12f)
        }

    }
    fun clearPasteTemplate() {
        Logger2.info(TAG, "clearPasteTemplate")
        // -1 marks that no template is set, the value onSendButtonClick checks.
        pasteTemplateType = -1
        pasteTopic=null
        findViewById<EditText>(R.id.et_chat)?.apply {
            isEnabled = true
            // Clearing the text also slides the send area out through the watcher.
            setText("")
            setPadding(SizeUtils.dp2px(12f),0,SizeUtils.dp2px(12f),0)
            setTextColor(AppContextUtil.getContext().resources.getColor(R.color.text_0_1d1d1d))
        }
        findViewById<ImageView>(R.id.iv_emoticons)?.setVisible()
        findViewById<ImageView>(R.id.img_clear_copy_template)?.setGone()
        findViewById<TextView>(R.id.tv_send)?.layoutParams?.let {
            (it as FrameLayout.LayoutParams)
            it.marginStart = 0
        }
    }

    /**
     * Both animators run from 1 to 0; the update formula decides the direction. A running close is
     * cancelled first so two animators never write marginEnd at once.
     */
    fun animateOpen() {
        if (open)
            return
        animatorClose?.cancel()
        animatorOpen = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                onOpenAnimationUpdate(it)
            }
            duration = 200
        }
        animatorOpen?.start()
        open = true
    }

    fun animateClose() {
        if (!open)
            return
        // A running open is cancelled first, so the close slide starts from wherever marginEnd is
        // left.
        animatorOpen?.cancel()
        animatorClose = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                onCloseAnimationUpdate(it)
            }
            duration = 200
        }
        animatorClose?.start()
        open = false
    }

    /**
     * Growth of ll_edit since init, using its most recent measured height; for an initial 48 px
     * and a current 96 px it returns 48.
     */
    fun getHeightIncrement()=(findViewById<LinearLayout>(R.id.ll_edit).measuredHeight-originalMeasureHeight).also {
        Logger2.info(TAG,"originalMeasureHeight:${originalMeasureHeight} increment:${it}")
    }
}
