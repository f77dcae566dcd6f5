/*
 * Snackbar view holder for verification-code messages. initView styles the text: centred, white,
 * 14dp, with 16dp horizontal and 13dp vertical padding. It also sizes a placeholder to the status
 * bar height. update sets the message, and setType picks a green or red background from a state
 * code.
 */
package login.snackbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.login.R
import com.yy.simpleui.snackbar.SnackbarBaseViewHolder
import tv.athena.util.ResourceUtil

class VerificationCodeSnackbar : SnackbarBaseViewHolder<String> {

    constructor(context: Context) : super(context)

    override fun onCreateView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.login_snackbar_verivication_code_send, null)
    }

    override fun initView() {
        mRootView.findViewById<TextView>(R.id.text).setGravity(Gravity.CENTER)
        mRootView.findViewById<TextView>(R.id.text).setGravity(Gravity.CENTER)
        // The size is turned into pixels here and set in PX units, so it follows density but not
        // the user's font scale.
        mRootView.findViewById<TextView>(R.id.text).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(14f).toFloat())
        // Adds 4dp of extra spacing between lines and keeps the spacing multiplier at 1.
        mRootView.findViewById<TextView>(R.id.text).setLineSpacing(ResourceUtil.dpToPxFloat(4f), 1f)
        val h = ResourceUtil.dpToPx(16f)
        val v = ResourceUtil.dpToPx(13f)
        mRootView.findViewById<TextView>(R.id.text).setPadding(h, v, h, v)
        mRootView.findViewById<TextView>(R.id.text).setTextColor(Color.WHITE)
        if (null != (mContext as? Activity)) {
            val layoutParams: ViewGroup.LayoutParams = mRootView.findViewById<View>(R.id.viewFakeStatusBar).layoutParams
            layoutParams.height = ScreenUtils2.getStatusBarHeightFromActivity(mContext as Activity)
            mRootView.findViewById<View>(R.id.viewFakeStatusBar).layoutParams = layoutParams
        }
    }

    override fun update(bean: String) {
        // Skips the update when the layout has no view with this id.
        if (null != mRootView.findViewById<TextView>(R.id.text)) {
            mRootView.findViewById<TextView>(R.id.text).text = bean
        }
    }

    // Picks the background colour for the given state code
    override fun setType(state: Int): SnackbarBaseViewHolder<String> {
        // States 1, 2 and 4 give green, and states 3 and 5 to 9 give red. Any other code leaves
        // the current background unchanged. For example, 7 goes through showTimeoutStyle to
        // setBackgroundRed.
        when (state) {
            1 -> showDefaultStyle()
            2 -> {
                // showEmptyStyle has an empty body, so state 2 only sets green.
                showEmptyStyle()
                setBackgroundGreen()
            }
            3 -> showFailStyle()
            4 -> showSuccessStyle()
            5 -> {
                showWarningStyle()
                showErrorStyle()
            }
            6 -> showErrorStyle()
            7 -> showTimeoutStyle()
            8, 9 -> setBackgroundRed()
            else -> {}
        }
        return this
    }

    fun showDefaultStyle() {
        setBackgroundGreen()
    }

    fun showEmptyStyle() {}

    fun setBackgroundGreen() {
        // The colour is looked up from resources through the holder's context on each call.
        mRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_22_3ac990))
    }

    fun showSuccessStyle() {
        setBackgroundGreen()
    }

    fun showTimeoutStyle() {
        setBackgroundRed()
    }

    fun showWarningStyle() {
        setBackgroundRed()
    }

    fun showErrorStyle() {
        setBackgroundRed()
    }

    fun showFailStyle() {
        setBackgroundRed()
    }

    fun setBackgroundRed() {
        mRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_27_ff3259))
    }
}
