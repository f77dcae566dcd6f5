/*
 * A reusable profile row that shows a title on the left and the current user's value on the right,
 * and lets that value be changed with a picker. Call setData before the view is attached, because
 * onAttachedToWindow runs initViews, and initViews reads the bound item to set the title, the
 * click handling and the right-hand text. The right-hand text comes from the current user info,
 * which is fetched through Axis each time the view is attached. A click runs onItemClickCallback
 * if one is set. Otherwise it opens an option picker that reports the chosen value through
 * itemOptionDataSelectCallback.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import profile.ProfileUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.simpleui.timepicker.OptionsPickerView
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmOverloads

/**
 * @Description 用户关于我布局的通用控件
 */
open class AboutMeItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AboutMeItemView"
    }

    /**
     * The bound item, or null until setData is called. While it is null, initViews does nothing
     * and itemType returns -1.
     */
    private var mBindData: VelsanorUser.ItemDataDetail? = null

    var onItemClickCallback: (() -> Unit)? = null

    var itemOptionDataSelectCallback: ((value: String) -> Unit)? = null

    /**
     * Inflated into this view the first time it is read. NONE skips locking, so only touch it from
     * the UI thread.
     */
    private val contentView: View by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(R.layout.layout_about_me_item_view, this, true)
    }

    /**
     * Set only when a type 17 item is shown. Until then it stays null.
     */
    var aboutMeReviewingView: TextView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
    }

    /**
     * Handles only hometown (5) and about-me (17) items. All other types, including an unbound row
     * (-1), are left as they are.
     */
    fun refreshData(userInfo: VelsanorUser.UserInfo) {
        when (itemType()) {
            5 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = if (TextUtils.isEmpty(userInfo.hometown)) "请选择" else userInfo.hometown
            }
            17 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = userInfo.aboutMe
            }
            else -> {
            }
        }
    }

    /**
     * Fills in null option map and array fields with empty ones on the caller's object. Later code
     * can then pass them on without null checks. Returns this so calls can be chained.
     */
    fun setData(data: VelsanorUser.ItemDataDetail): AboutMeItemView {
        if (data.optionalDetailMap == null) {
            data.optionalDetailMap = mutableMapOf()
        }
        if (data.optionalDetail == null) {
            data.optionalDetail = arrayOf()
        }
        mBindData = data
        return this
    }

    private fun setUserSelectData(data: VelsanorUser.ItemDataDetail) {

        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

        // With no current user, the right-hand text keeps whatever it already had.
        if (userInfo == null) {
            Logger2.info(TAG, "setUserSelectData user info is null, ignored.")
            return
        }

        when (data.itemDataType) {
            5 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = if (TextUtils.isEmpty(userInfo.hometown)) "请选择" else userInfo.hometown
            }
            // Option types turn the user's stored field, as a string, into display text through
            // ProfileUtil.findKey and the item's option map. That text is later used to preselect
            // the picker.
            6 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.emotionStatus.toString())
            }
            7 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.height.toString())
            }
            9 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.weight.toString())
            }
            10 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.income)
            }
            11 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.appointmentStatus.toString())
            }
            12 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.residenceStatus.toString())
            }
            13 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.bmarriageCohabitation.toString())
            }
            14 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.buyhouseStatus.toString())
            }
            15 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).text = ProfileUtil.findKey(data.optionalDetailMap, userInfo.buycarStatus.toString())
            }
            // About-me rows show free text with no trailing icon, and they keep a reference to the
            // review tip view.
            17 -> {
                contentView.findViewById<TextView>(R.id.item_right_text).apply {
                    text = userInfo.aboutMe
                    setCompoundDrawables(null, null, null, null)
                }
                aboutMeReviewingView = contentView.findViewById(R.id.tv_item_review_tip)
            }
            else -> {
            }
        }
    }

    /**
     * The picker lists the map's keys in iteration order. On confirm, it passes the matching map
     * value to the callback and shows the key. For example, with keys ["A","B"], choosing the
     * first option sends detailMap["A"] and sets the text to "A".
     */
    fun showOptionalDialog2(detailMap: MutableMap<String, String>, selectValue: String) {
        val keyList = detailMap.keys.toList()
        var defOptionPos = 0
        // The preselected position stays 0 when the text is empty or no item is bound. Otherwise
        // it is the index of the current text among the keys.
        if (!TextUtils.isEmpty(selectValue) && mBindData != null) {
            Logger2.info(TAG, "showOptionalDialog, selectValue $selectValue.")
            defOptionPos = keyList.indexOf(selectValue)
        }
        //条件选择器初始化
        val optionsPickerView = OptionsPickerView.Builder(context, { options1, options2, options3, v ->
            val key = keyList[options1]
            // A key with no value in the map sends an empty string.
            val value = detailMap[key] ?: ""
            Logger2.info(TAG, "showOptionalDialog() key $key, value $value.")
            itemOptionDataSelectCallback?.invoke(value)
            findViewById<TextView>(R.id.item_right_text).apply {
                text = key
            }
        }).setCancelText(context.getString(R.string.cancel)).setCancelColor(AppContext.getColor(R.color.text_xunni_12_ff5746)).setSubmitText(context.getString(R.string.confirm)).setSubmitColor(AppContext.getColor(R.color.text_xunni_12_ff5746)).setSelectOptions(defOptionPos)

                .isDialog(false)
                .build()
        //设置选择数据
        optionsPickerView.setPicker(keyList)
        optionsPickerView.show()
    }

    /**
     * Open so subclasses can change what a click does. A set callback replaces the picker
     * completely.
     */
    open fun onContentClick(data: VelsanorUser.ItemDataDetail){
        if (onItemClickCallback != null) {
            onItemClickCallback?.invoke()
        } else {
            showOptionalDialog2(data.optionalDetailMap, contentView.findViewById<TextView>(R.id.item_right_text).text.toString())
        }
    }

    /**
     * Runs on every attach, so the title, click listener and user value are re-read each time.
     */
    fun initViews() {
        mBindData?.let { data ->
            contentView.setClickListener {
                onContentClick(data)
            }
            contentView.findViewById<TextView>(R.id.item_left_text).text = data.title
            setUserSelectData(data)
        }
    }

    /**
     * Returns -1 when no item is bound.
     */
    fun itemType(): Int {
        return mBindData?.itemDataType ?: -1
    }

    fun hideDivider() {
        findViewById<View>(R.id.item_divider).setGone()
    }
}
