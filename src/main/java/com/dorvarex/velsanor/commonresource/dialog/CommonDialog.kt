/*
 * Shows a confirm/cancel dialog fragment whose settings are collected by the nested Builder into a
 * ConfirmParams object, which build() attaches to a new CommonDialog. Once the fragment's view
 * exists, onViewCreated calls initView. initView looks up the title, content, cancel and confirm
 * views and replays each stored setting through the matching set...2 method. Each set...2 method
 * records its value in params and applies it to the views, so it can also be called later to
 * change a shown dialog. Before the view exists only params changes. The lifecycle overrides read
 * the same params to choose the layout, width, cancelability, back-key behaviour and dismiss
 * callback, while the IDialog overrides show the dialog, report its tag and store the listener
 * that onDismiss calls.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.BooleanUtils.enableLinkMovement
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import java.io.Serializable
import tv.athena.util.AppContextUtil

class CommonDialog : BaseDialog(), IDialog {

    /**
     * These view references stay null until initView runs, so set...2 calls made before the view
     * is created only update params.
     */
    private var contentView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var titleView: TextView? = null
    /**
     * Set only by Builder.build. When it is null, initView applies nothing, onCreateView uses the
     * default layout and onStart makes the dialog non-cancelable.
     */
    private var params: Builder.ConfirmParams? = null
    /**
     * Returned by getDialogTag and replaced by setTag.
     */
    private var tag = "CommonDialog"

    /**
     * Applies the same dp value as top and bottom padding to ll_content, with zero left and right.
     * A custom layout needs an ll_content LinearLayout, because this lookup result is used without
     * a null check.
     */
    private fun applyPadding(i: Int, view: View) {
        view.findViewById<LinearLayout>(R.id.ll_content).setPadding(0,
            dp(i), 0, dp(
                i
            )
        )
    }

    /**
     * Passing true also hides view_line. Passing false only records the flag and does not make
     * either view visible again.
     */
    fun setHideCancel2(x:Boolean):CommonDialog {
        this@CommonDialog.params?.hideCancel = x
        if(x){
            view?.findViewById<View>(R.id.view_line)?.visibility = View.GONE
            cancelView?.visibility = View.GONE
        }
        return this
    }

    /**
     * view_line is the same view that setHideCancel2 hides, so hiding either button removes the
     * divider.
     */
    fun setHideConfirm2(x:Boolean):CommonDialog {
        this@CommonDialog.params?.hideConfirm = x
        if(x){
            view?.findViewById<View>(R.id.view_line)?.visibility = View.GONE
            confirmView?.visibility = View.GONE
        }
        return this
    }


    fun setContentGravity2(gravity: Int): CommonDialog {
        contentView?.gravity = gravity
        return this
    }

    /**
     * The text is applied only when it is non-empty, so null or "" keeps the layout's own text.
     * The colour from params is applied whenever params exists. With no params nothing changes,
     * not even the text.
     */
    fun setCancelText2(x:String?):CommonDialog {
        params?.apply {
            cancelText = x
        }
        params?.let {
            if (!TextUtils.isEmpty(it.cancelText)) {
                cancelView?.text = x
            }
            cancelView?.setTextColor(it.cancelColor)
        }

        return this
    }

    /**
     * Same rule as setCancelText2: empty text keeps the layout text, and confirmColor is applied
     * whenever params is present.
     */
    fun setConfirmText2(confirm: String?):CommonDialog {
        params?.apply {
            this.confirmText = confirm
        }
        params?.let {
            if (!TextUtils.isEmpty(it.confirmText)) {
                confirmView?.text = it.confirmText
            }
            confirmView?.setTextColor(it.confirmColor)
        }
        return this
    }

    fun setTag(name: String): CommonDialog {
        this.tag = name
        return this
    }

    /**
     * When needNetJudge is exactly true, the confirm view gets setNoDoubleClickListener; otherwise
     * it gets a plain click listener. After onConfirm the dialog hides if isTrueValue accepts
     * dismissOnBtnClick, which defaults to true.
     */
    fun setConfirmListener2(listener: Builder.OnConfirmListener?):CommonDialog {
        this@CommonDialog.params?.apply {
            this.confirmListener = listener
        }
        if (this@CommonDialog.params?.needNetJudge == true) {
            confirmView?.setNoDoubleClickListener {
                listener?.onConfirm()
                if (isTrueValue(this@CommonDialog.params?.dismissOnBtnClick)) hide()
            }
        } else {
            confirmView?.setOnClickListener {

                listener?.onConfirm()
                if (isTrueValue(this@CommonDialog.params?.dismissOnBtnClick)) hide()
            }
        }
        return this
    }

    /**
     * Unlike confirm, a cancel click always hides the dialog after onCancel, whatever
     * dismissOnBtnClick says.
     */
    fun setCancelListener2(listener: Builder.OnCancelListener?):CommonDialog {
        this@CommonDialog.params?.cancelListener = listener
        if (this@CommonDialog.params?.needNetJudge == true) {
            cancelView?.setNoDoubleClickListener {
                listener?.onCancel()
                hide()
            }
        } else {
            cancelView?.setOnClickListener {
                listener?.onCancel()
                hide()
            }
        }
        return this
    }

    /**
     * An empty title hides the title view, but a non-empty one only sets the text and does not
     * restore visibility. The stored title also decides the content style in setContent2 and
     * setSpanStringContent2, which is why initView calls this method first.
     */
    fun setTitle2(title: String?):CommonDialog {
        this.params?.apply {
            this.title = title
        }
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        } else {
            titleView?.visibility = View.GONE
        }
        return this
    }

    /**
     * Chooses what the content view shows. A non-empty string wins. Otherwise content1 from
     * contentWithColor is used if it is set. Otherwise the view is hidden. For example, content ""
     * with content1 set shows content1 in content1Color, and a colour of 0 keeps the view's
     * current colour.
     */
    fun setContent2(content: String?):CommonDialog {

        this@CommonDialog.params?.content = content

        if (TextUtils.isEmpty(content)) {
            if (this@CommonDialog.params?.content1 != null) {
                contentView?.visibility = View.VISIBLE
                contentView?.text = this@CommonDialog.params?.content1
                if (this@CommonDialog.params == null || this@CommonDialog.params?.content1Color != 0) {
                    contentView?.setTextColor(
                        this@CommonDialog.params!!.content1Color
                    )
                }
            } else {
                contentView?.visibility = View.GONE
            }
        } else {
            contentView?.visibility = View.VISIBLE
            // parseContentHtml is false by default, so content is shown as plain text unless that
            // flag is true.
            if (this@CommonDialog.params?.parseContentHtml == true) {
                contentView?.text = Html.fromHtml(content)
            } else {
                contentView?.text = content
            }

            // With a title, the content is styled as secondary text at 14sp in text_1_666666.
            // Without a title it becomes the main text at 16sp in text_0_1d1d1d.
            if (!TextUtils.isEmpty(this@CommonDialog.params?.title)) {
                contentView?.setTextColor(
                    AppContextUtil.getAppContext().resources.getColor(R.color.text_1_666666)
                )
                contentView?.textSize = 14f
            } else {
                contentView?.setTextColor(
                    AppContextUtil.getAppContext().resources.getColor(R.color.text_0_1d1d1d)
                )
                contentView?.textSize = 16f
            }
        }



        return this
    }

    /**
     * Only non-empty span content is stored and shown. Null or empty input leaves both params and
     * the view unchanged, so earlier content stays. initView calls this after setContent2, so
     * non-empty span content replaces the string content.
     */
    fun setSpanStringContent2(spanStringContent: android.text.SpannableStringBuilder?):CommonDialog {

        if (!TextUtils.isEmpty(spanStringContent?.toString())) {
            this@CommonDialog.params?.spanStringContent = spanStringContent
            contentView?.visibility = View.VISIBLE
            contentView?.text = spanStringContent
            contentView?.let { enableLinkMovement(it) }

            if (!TextUtils.isEmpty(this@CommonDialog.params?.title)) {
                contentView?.setTextColor(
                    AppContextUtil.getAppContext().resources.getColor(R.color.text_1_666666)
                )
                contentView?.textSize = 14f
            } else {
                contentView?.setTextColor(
                    AppContextUtil.getAppContext().resources.getColor(R.color.text_0_1d1d1d)
                )
                contentView?.textSize = 16f
            }
        }

        return this
    }

    /**
     * Order matters here. Each listener is bound before its hide flag is applied. The title is set
     * before the content so the content styling can see it. The viewCreated hook runs last on the
     * root view, and only when that view is a ViewGroup.
     */
    fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        cancelView = view.findViewById(R.id.tv_cancel)
        confirmView = view.findViewById(R.id.tv_confirm)

        this@CommonDialog.params?.let {
            setCancelText2(it.cancelText)
            setCancelListener2(it.cancelListener)
            setHideCancel2(it.hideCancel)

            setConfirmText2(it.confirmText)
            setConfirmListener2(it.confirmListener)
            setHideConfirm2(it.hideConfirm)
            setTitle2(it.title)
            setContent2(it.content)
            setSpanStringContent2(it.spanStringContent)
            setContentGravity2(it.contentGravity)
            applyPadding(it.padding, view)
            // The delay is in seconds; for example, 3 posts the dismissal 3000 ms later on
            // titleView. If the layout has no tv_title, nothing is posted.
            if (it.delayDismissSecond > 0) {
                titleView?.postDelayed({
                    dismissIfAdded()
                }, it.delayDismissSecond * 1000L)
            }
            (view as? ViewGroup)?.apply { it.viewCreated?.invoke(this) }
        }
    }

    /**
     * Dismisses only while the fragment is still added, so a delayed post that fires after removal
     * does nothing.
     */
    private fun dismissIfAdded() {
        if (isAdded) dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Recreated from saved state: close instead of showing again
            getDialogTag()
            dismissAllowingStateLoss()
        } else {
            // A fresh creation uses a no-title style with the LoadingDialog theme.
            setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A custom layout is used only when layoutId is positive; zero or a negative value falls
        // back to the default layout.
        val layoutId = if (this@CommonDialog.params?.layoutId != null && params!!.layoutId > 0) {
            this@CommonDialog.params!!.layoutId
        } else {
            R.layout.layout_common_dialog
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * dismissCallback runs each time the view is destroyed, before the superclass tears the view
     * down.
     */
    override fun onDestroyView(){
        params?.dismissCallback?.invoke()
        super.onDestroyView()
    }

    /**
     * Notifies the listener given through setDismissListener, then removes the back-key listener
     * that onViewCreated installed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.invoke()
        getDialog()?.setOnKeyListener(null)
    }

    /**
     * Sets a fixed 300dp width and wraps the height. Both cancel flags are compared with == true,
     * so a missing params gives false for each.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.window?.setLayout(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        this@CommonDialog.dialog?.setCancelable(this@CommonDialog.params?.cancelable == true)
        this@CommonDialog.dialog?.setCanceledOnTouchOutside(this@CommonDialog.params?.canceledOnTouchOutside == true)
    }
    /**
     * Uses the system display density; for example, density 2.75 turns 300 into 825 px, with any
     * fraction truncated by toInt.
     */
    private fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()
    }
    private var mDismissListener: (() -> Unit)? = null
    override fun canReplace(): Boolean {
        return false
    }

    /**
     * Stored here and invoked from onDismiss.
     */
    override fun setDismissListener(listener: () -> Unit) {
        this.mDismissListener = listener
        Logger2.info("ConfirmDialog", "setDismissListener mDismissListener")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        getDialog()?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(
                dialog: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // The back key is always consumed, so the system never cancels the dialog on back.
                // The dialog closes on back only when canceledOnTouchOutside is true, and then
                // cancelListener runs first. Other keys return false and keep their default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (this@CommonDialog.params != null && this@CommonDialog.params?.canceledOnTouchOutside == true) {
                        Logger2.info("ConfirmDialog", "onKeyCodeBack")
                        this@CommonDialog.params?.cancelListener?.onCancel()
                        this@CommonDialog.dismiss()
                    }
                    return true
                }
                return false
            }
        })
    }

    override fun showByManager(fragment: Fragment) {
        this.show(fragment)
    }

    /**
     * Shows through the activity and always reports true.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        this.show(act)
        return true
    }

    override fun getDialogTag(): String {
        return this.tag
    }

    /**
     * The Builder owns a single ConfirmParams. build() hands that same instance to every dialog it
     * creates, so dialogs built from one Builder share and change the same settings.
     */
    class Builder {
        private val params =
            ConfirmParams()

        fun cancelable(cancel: Boolean): Builder {
            params.cancelable = cancel
            return this
        }

        fun canceledOnTouchOutside(cancel: Boolean): Builder {
            params.canceledOnTouchOutside = cancel
            return this
        }

        fun hideCancel(hideCancel: Boolean): Builder {
            params.hideCancel = hideCancel
            return this
        }

        fun content(content: String): Builder {
            params.content = content
            return this
        }

        fun contentWithColor(content: SpannableString, @ColorInt color: Int): Builder {
            params.content1 = content
            params.content1Color = color
            return this
        }

        fun contentGravity(gravity: Int): Builder {
            params.contentGravity = gravity
            return this
        }

        fun layoutId(layoutId: Int):Builder{
            params.layoutId = layoutId
            return this
        }

        fun hideConfirm(hideConfirm: Boolean): Builder {
            params.hideConfirm = hideConfirm
            return this
        }

        fun dismissOnBtnClick(x:Boolean):Builder{
            params.dismissOnBtnClick = x
            return this
        }

        fun dismissCallback(dismissCallback: (() -> Unit)? = null):Builder{
            params.dismissCallback = dismissCallback
            return this
        }

        /**
         * The delay is in whole seconds; 0 or a negative value means no automatic dismissal.
         */
        fun delayDismissSecond(delayDismissSecond: Int): Builder {
            params.delayDismissSecond = delayDismissSecond
            return this
        }

        /**
         * Receives the inflated root as a ViewGroup at the end of initView, after all other
         * settings are applied.
         */
        fun viewCreated( initTopView: ((ViewGroup) -> Unit?)? = null):Builder{
            params.viewCreated = initTopView
            return this
        }

        fun title(title: String): Builder {
            params.title = title
            return this
        }

        fun cancelText(cancel: String): Builder {
            params.cancelText = cancel
            return this
        }

        fun confirmText(confirm: String): Builder {
            params.confirmText = confirm
            return this
        }

        fun confirmWithColor(confirm: String, @ColorInt color: Int): Builder {
            params.confirmText = confirm
            params.confirmColor = color
            return this
        }

        fun cancelListener(listener: OnCancelListener): Builder {
            params.cancelListener = listener
            return this
        }

        fun confirmListener(listener: OnConfirmListener): Builder {
            params.confirmListener = listener
            return this
        }

        fun build(): CommonDialog {
            return CommonDialog().also {
                it.params = params
            }
        }

        /**
         * Holds the default settings: both cancel flags true, dismissOnBtnClick true, padding
         * 24dp, start gravity and the default layout. Each set...2 method writes back into this
         * object.
         */
        internal class ConfirmParams : Serializable {
            var title: String? = null
            var content: String? = null
            var content1: SpannableString? = null
            var content1Color: Int = -0x100
            var contentGravity = Gravity.START
            var layoutId:Int = R.layout.layout_common_dialog
            var hideCancel = false
            var hideConfirm = false
            var cancelText: String? = null
            var confirmText: String? = null
            var cancelListener: OnCancelListener? = null
            var confirmListener: OnConfirmListener? = null
            var cancelable = true
            var canceledOnTouchOutside = true
            var parseContentHtml = false
            var confirmColor: Int = Color.parseColor("#ff7333")
            var cancelColor: Int = Color.parseColor("#666666")
            var padding = 24
            var spanStringContent: android.text.SpannableStringBuilder? = null
            var viewCreated: ((viewGroup: ViewGroup) -> Unit?)? = null
            /**
             * Only true selects setNoDoubleClickListener in the set...Listener2 methods; false or
             * null uses a plain click listener.
             */
            var needNetJudge: Boolean? = false
            var delayDismissSecond:Int = 0
            var dismissOnBtnClick = true
            var dismissCallback: (() -> Unit)? = null
        }

        fun interface OnCancelListener {
            fun onCancel()
        }

        fun interface OnConfirmListener {
            fun onConfirm()
        }
    }

    companion object
}
