/*
 * Renders a view offscreen into a white-backed ARGB_8888 bitmap and saves it through ImageUtils2.
 * The path that comes back is stored in the shared picPath, and clearTempImage later deletes the
 * file at that path. saveViewAsImage must run first. While picPath is empty, clearTempImage
 * deletes nothing but still logs success.
 */
package dynamic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.dorvarex.velsanor.framework.util.ImageUtils2
import app.log3.Logger2
import java.io.File

object GuideAvatarHelper {

    val tag = "DynamicGuideContentGenerator"

    val emotionPicName = "emotion_guide_pic_name"

    val profilePicName = "profile_guide_pic_name"

    var picPath = ""

    fun saveViewAsImage(
        targetView: View,
        fileName: String
    ): String {
        //生成bitmap
        val bitmap = drawViewToBitmap(targetView);
        val savedUri  = ImageUtils2.saveBitmapToCache(bitmap, fileName, true);
        Logger2.info(tag, "covertView2Image uri $savedUri.")
        // Each save overwrites picPath, so clearTempImage only ever targets the most recently
        // saved image.
        picPath = savedUri
        return savedUri
    }

   suspend fun clearTempImage() {
       val file = File(picPath)
       try {
           if (!TextUtils.isEmpty(picPath) && file.exists()) {
               file.delete()
           }
       } catch (e:Exception) {
           Logger2.info(tag, "clearTempImage $picPath failed")
           return
       }
       Logger2.info(tag, "clearTempImage $picPath succeed.")
    }

    /**
     * The view's layoutParams must be non-null and hold a concrete pixel width, because that width
     * is measured as EXACTLY while the height is left unbounded.
     */
    private fun drawViewToBitmap(view: View): Bitmap {
        //调用measure()方法设定指定的宽、高
        //高度直接传UNSPECIFIED
        // 宽度通过View的LayoutParams获取

        view.run {
            measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }

        //计算组件实际的宽高
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        Logger2.info(tag, "width: $measuredWidth height: $measuredHeight")
        // The view gets its size from layout. Without this step, view.width and view.height below
        // would keep older values, which are zero for a view never laid out, and createBitmap
        // rejects a zero size.
        view.layout(0, 0, measuredWidth, measuredHeight)

        //创建位图
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //在将位图绘制成指定颜色
        val canvas = Canvas(bitmap)
        // The canvas is filled white first so that transparent parts of the view come out white in
        // the saved image.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
    
}
