/*
 * Builds the room's bottom bar from one LiveBottomBarLayout, wrapped by three elements for UI
 * items, emotions and soft input, and drives them through an ElementManager. initView must run
 * before initData and before any public method. Until then the element fields are null, so the
 * safe calls quietly do nothing. Most public methods forward to the UI manager element. Long-click
 * text also goes to the emotion element, and resetData ends the manager's lifecycle.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.view.View
import android.widget.RelativeLayout
import com.zennorix.huijiao.hotline.room.element.ViewModuleElement
import com.zennorix.huijiao.hotline.room.element.EmotionElement
import com.zennorix.huijiao.hotline.room.element.SoftInputManagerElement
import com.zennorix.huijiao.hotline.room.element.UiManagerElement
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper
import com.zennorix.huijiao.hotline.room.bean.RoomConfigBean
import com.zennorix.huijiao.hotline.room.view.LiveBottomBarLayout
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule
import com.zennorix.huijiao.ui.activity.element.Element
import com.zennorix.huijiao.ui.activity.element.ElementManager
import com.me.emojilibrary.EmotionRefreshLiveData
import com.lorranex.renlera.R

class BottomBarModule(activity: RoomActivity) : RoomModule(activity) {
    private var mLiveBottomBarLayout: LiveBottomBarLayout? = null
    private var mLinkRl: RelativeLayout? = null
    private var uiManagerElement: UiManagerElement? = null
    private var emotionElement: EmotionElement? = null
    private var softInputManagerElement: SoftInputManagerElement? = null

    private var mElementManager: ElementManager? = null
    override fun initView() {
        super.initView()
        // All three elements below share this one layout instance, so it must be present in the
        // room view.
        mLiveBottomBarLayout = findViewById(R.id.chat_emotion_layout) as LiveBottomBarLayout
        mLinkRl = findViewById(R.id.link_rl) as RelativeLayout?
        uiManagerElement = UiManagerElement(mLiveBottomBarLayout)
        emotionElement = EmotionElement(mLiveBottomBarLayout)
        softInputManagerElement = SoftInputManagerElement(mLiveBottomBarLayout)

        // The non-null assertions hold because the three fields were assigned just above.
        val elements = ArrayList<Element>().apply {
            add(uiManagerElement!!)
            add(emotionElement!!)
            add(softInputManagerElement!!)
        }

        mElementManager = ElementManager(activity, activity, elements)
        // Elements that implement ViewModuleElement receive the main room module here, before
        // onCreate, so it is already set when their creation logic runs.
        for (element in mElementManager!!.getElements()) {
            if (element is ViewModuleElement) {
                element.setViewModule(getAudioRoomMainModule())
            }
        }
        mElementManager?.onCreate()
    }

    override fun initData() {
        super.initData()
        // The height listener starts here rather than in initView, so it begins only after the
        // view setup has finished.
        softInputManagerElement?.startSoftInputHeightListener()
        // The observer is bound to the activity's lifecycle, and null refresh values are skipped.
        EmotionRefreshLiveData.getInstance().observe(activity as LifecycleOwner, Observer<Int> {
            it?.let {
                emotionElement?.onEmotionRefresh(it)
            }
        })
    }

    fun onEnterRoomSuccess() {
        // In video rooms, the emotion panel is limited to these two named sets; other rooms keep
        // the element's default.
        if (RoomData.getInstance().isVideoRoom) {
            emotionElement?.setIncludeEmotionArray(arrayOf("emoji", "gifExp"))
        }
    }

    fun getMoreItemView(): View? = uiManagerElement?.getMoreItemView()

    fun moreItemBtnRedDotVisible() {
        uiManagerElement?.moreItemBtnRedDotVisible()
    }

    fun updateBottomItemByRole(roleStatusWrapper: RoleStatusWrapper) {
        uiManagerElement?.updateBottomItemByRole(roleStatusWrapper)
    }

    fun enableGIftItemBtn(isEnabled: Boolean) {
        uiManagerElement?.enableGIftItemBtn(isEnabled)
    }

    fun setMuteStatus(mute: Boolean) {
        uiManagerElement?.setMuteStatus(mute)
    }

    fun onEditTextLongClick(text: String) {
        uiManagerElement?.onEditTextLongClick(text)
        emotionElement?.onEditTextLongClick(text)
    }

    fun officialItemBtnConfig() {
        uiManagerElement?.officialItemBtnConfig()
    }

    fun karaokeItemBtnVisible(visible: Boolean) {
        uiManagerElement?.karaokeItemBtnVisible(visible)
    }

    /**
     * The network config is applied first, then the buttons are enabled, so enabling acts on the
     * configured set.
     */
    fun setUpNetworkItemBtnConfig(list: List<RoomConfigBean>?) {
        uiManagerElement?.setUpNetworkItemBtnConfig(list)
        uiManagerElement?.enableItemBtnWhenEnterRoomSuccess()
    }


    override fun resetData() {
        super.resetData()
        // Ends the element lifecycle, but the fields keep their references until initView runs
        // again.
        mElementManager?.onDestroy()
    }


}
