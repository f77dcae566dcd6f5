/*
 * Snackbar view holder that shows a tip text and one action button. The button opens the feedback
 * screen by default, or follows a URL set through setButton. The shared clickUrl field holds that
 * choice: setButton fills it, and setType clears it for every type except -3. On click, a URL
 * equal to the app-upgrade host posts an upgrade event, and any other URL goes to the URI service.
 */
package login.snackbar

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.simpleui.snackbar.SnackbarBaseViewHolder
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2

class FeedbackSnackbar : SnackbarBaseViewHolder<String> {

    constructor(context: Context) : super(context)

    override fun onCreateView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.login_snackbar_feedback, null)
    }

    /**
     * An empty value means the button opens feedback.
     */
    @JvmField
    var clickUrl = ""

    override fun update(s: String?) {
        mRootView.findViewById<TextView>(R.id.tv_tip).text = s
    }

    override fun initView() {
        // The listener is added once here, and it reads clickUrl only at click time, so later
        // setButton calls take effect without rebinding.
        mRootView.findViewById<TextView>(R.id.tv_feedback)
            .setOnClickListener { onFeedbackClick(it) }
        if (null != (mContext as? Activity)) {
            val layoutParams: ViewGroup.LayoutParams =
                mRootView.findViewById<View>(R.id.viewFakeStatusBar).layoutParams
            layoutParams.height = ScreenUtils2.getStatusBarHeightFromActivity(mContext as Activity)
            mRootView.findViewById<View>(R.id.viewFakeStatusBar).layoutParams = layoutParams
        }
    }

    // Type -3 keeps the button set through setButton
    override fun setType(type: Int): SnackbarBaseViewHolder<String> {
        if (type != -3) {
            clickUrl = ""
            // Resets the label along with clickUrl, so the button goes back to the feedback
            // action.
            mRootView.findViewById<TextView>(R.id.tv_feedback).text = "反馈"
        }
        return this
    }

    /**
     * A later setType with any type other than -3 replaces both the label and the URL.
     */
    fun setButton(btnText: String, btnUrl: String) {
        clickUrl = btnUrl
        mRootView.findViewById<TextView>(R.id.tv_feedback).text = btnText
    }

    private fun onFeedbackClick(view: View) {
        Logger2.info("snackBarLogin", "click url:$clickUrl")
        if (clickUrl.isEmpty()) {
            openFeedback()
        } else when(clickUrl) {
            // If IUriService is missing, this branch is null and never matches a non-empty URL, so
            // control falls to else, where the ?. call is skipped.
            Axis.getService(IUriService::class.java)?.getAppVersionUpgradeHost() -> {
                upgradeVersion()
            }
            else -> {
                Axis.getService(IUriService::class.java)?.handlerUri(clickUrl)
            }
        }
    }


    fun openFeedback() {
        val toFeedback =
            Axis.getService(IFeedbackLogService::class.java)
        // Feedback opens only from an Activity context with the service present; otherwise the
        // click only logs.
        if (toFeedback != null && mContext is Activity) {
            toFeedback.toFeedback(mContext as Activity, 0)
        } else {
            Logger2.info("toFeedback", "null == toFeedback")
        }
    }

    fun upgradeVersion() {
        Logger2.info("toUpgradeVersion", "upgradeVersion ")
        // Only posts the event; whatever the upgrade does is left to Sly subscribers.
        Sly.post(
            AppVersionUpgradeEvent()
        )
    }
}
