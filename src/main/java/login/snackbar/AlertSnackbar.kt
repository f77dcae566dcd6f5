/*
 * Snackbar view holder for a plain alert message. It inflates the alert layout and sizes a
 * placeholder view to the activity's status bar height. Each update writes the given string into
 * the alert TextView.
 */
package login.snackbar

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.login.R
import com.yy.simpleui.snackbar.SnackbarBaseViewHolder

class AlertSnackbar : SnackbarBaseViewHolder<String> {

    constructor(context: Context) : super(context)

    override fun onCreateView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.login_snackbar_alert, null)
    }

    override fun initView() {
        // Status bar height can only be read from an Activity; with any other context the
        // placeholder keeps the height set in its layout.
        if (mContext is Activity) {
            val layoutParams = mRootView.findViewById<View>(R.id.viewFakeStatusBar).layoutParams
            layoutParams.height = ScreenUtils2.getStatusBarHeightFromActivity(mContext as Activity)
            mRootView.findViewById<View>(R.id.viewFakeStatusBar).layoutParams = layoutParams
        }
    }

    /**
     * The type is ignored, and the holder is returned so calls can be chained.
     */
    override fun setType(type: Int): SnackbarBaseViewHolder<String> {
        return this
    }

    override fun update(s: String?) {
        mRootView.findViewById<TextView>(R.id.alert).setText(s)
    }
}
