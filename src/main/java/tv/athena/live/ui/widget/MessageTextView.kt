/*
 * Text view for one chat message whose drawing never throws. Any Throwable from drawing is logged
 * and the rest of that frame's text draw is skipped, so the app doesn't crash.
 */
package tv.athena.live.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.log3.Logger2

/********
 * 这是消息列表的消息实体的容器
 ********/
class MessageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    var TAG = "MessageTextView"
    public override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Throwable) {
            Logger2.info(TAG, "spacial text not use")
        }
    }
}
