/*
 * Manages the local camera preview for broadcasting by keeping one ThunderPreviewView and moving
 * it between container ViewGroups, while the ThunderHandle captures and renders local video into
 * it. setComponent must run first, because it supplies the ComponentContext that later calls read
 * for the activity, the user id and the ThunderHandle. onInitView finds a starting container by
 * resource id, and startPreview or switchLocalVideoContainer later replace that container with the
 * one passed in. startPreview, removeAllView and destroyView re-post themselves through a
 * main-looper Handler when called off the main thread, so view changes happen on the main thread.
 */
package tv.athena.live.component.business.broadcasting

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.video.ThunderPreviewView
import tv.athena.live.base.arch.IComponentView
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.basesdk.liveroom.LivePlatformSdk
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import app.log3.Logger2
import tv.athena.live.utils.ThreadUtil

class BroadcastView : IComponentView<BroadcastViewModel> {

    companion object {
        /**
         * Key under which onInitView expects the preview container's resource id in the viewResId
         * map.
         */
        const val BROADCAST_PREVIEW = "broadcast_preview"
    }

    private val TAG = "BroadcastView"

    /**
     * Set only by setComponent; onInitView dereferences it with !!, so calling onInitView earlier
     * throws.
     */
    private var mContext: ComponentContext? = null

    private var mBroadcastComponent: BroadcastComponent? = null

    /**
     * Taken from the context in setComponent; while it is null every capture call below is skipped
     * silently.
     */
    private var mThunderBlotProxy: ThunderHandle? = null

    /**
     * 渲染view
     */
    private var mPreviewContainerView: ViewGroup? = null

    // 预览视频
    private var mThunderPreviewView: ThunderPreviewView? = null

    private var model: BroadcastViewModel? = null

    /**
     * Lazy, so the Handler is built only when a call first has to hop to the main thread.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onInitView(viewResId: ArrayMap<String, Int>?) {
        // A missing key or a non-positive id fails idIsValid and leaves the container unset.
        val previewContainerId = viewResId?.get(BROADCAST_PREVIEW)
        if (!idIsValid(previewContainerId)) {
            Logger2.i(TAG, "onInitView previewContainerId not valid")
            return
        }
        mContext!!.activity!!.let {
            mPreviewContainerView = it.findViewById(previewContainerId!!)
        }
    }

    override fun onBindViewModel(viewModel: BroadcastViewModel?) {
        this.model = viewModel
    }

    /**
     * BroadcastComponent实例
     * @param component
     */
    fun setComponent(component: BroadcastComponent) {
        mBroadcastComponent = component
        mContext = mBroadcastComponent!!.componentContext
        mThunderBlotProxy = mContext?.thunderHandle
    }

    /**
     * Null, zero and negative values are all rejected.
     */
    private fun idIsValid(id: Int?): Boolean {
        return id != null && id > 0
    }

    fun startPreview(viewGroup: ViewGroup?) {
        // Off the main thread the same call is re-posted with the same argument and this one
        // returns at once, so the preview starts asynchronously.
        if (!ThreadUtil.isMainThread()) {
            mHandler.post {
              startPreview(viewGroup)
            }
            return
        }
        // If the context or its view model is null, the nullable toString yields the text "null"
        // as the uid.
        val myUid = mContext?.commonViewModel?.myUid.toString()

        // Only used for the log line; it stays 0,0 when viewGroup is null.
        val location = IntArray(2)
        viewGroup?.getLocationInWindow(location)
        Logger2.i(TAG, "startPreview uid = " + myUid + " [viewgroup : " + viewGroup + "]" +
                " view.x=" + location[0] + " view.y=" + location[1])
        // The preview view is reused across calls and is built from the application context, not
        // the activity.
        if (mThunderPreviewView == null) {
            mThunderPreviewView = ThunderPreviewView(LivePlatformSdk.getInstance().application)
        }

        // 渲染模式 2
        val tVideoCanvas = ThunderVideoCanvas(mThunderPreviewView, 2, myUid)

        // The canvas is handed to the SDK before the view is attached to any container.
        startPreview(tVideoCanvas)

        val previewView = tVideoCanvas.mView as ThunderPreviewView
        // Both the old and the new container are emptied, so the new one ends up holding only the
        // full-size preview; a null viewGroup empties the old one and clears the field.
        mPreviewContainerView?.removeAllViews()
        viewGroup?.removeAllViews()
        mPreviewContainerView = viewGroup
        mPreviewContainerView?.addView(previewView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    }

    /**
     * 将预览的SurfaceView置于顶层
     */
    fun setPreviewZOrderOnTop(onTop: Boolean) {
        // Both surface flags get the same value, so on top also means a media overlay.
        mThunderPreviewView?.let {it ->
            it.surfaceView?.setZOrderOnTop(onTop)
            it.surfaceView?.setZOrderMediaOverlay(onTop)
        }
    }


    /**
     * Moves an existing preview without touching capture or the canvas; before any startPreview it
     * only logs and returns.
     */
    fun switchLocalVideoContainer(viewGroup: ViewGroup?) {
        val myUid = mContext?.commonViewModel?.myUid.toString()

        Logger2.i(TAG, "switchLocalVideoContainer uid = " + myUid + " [viewgroup : " + viewGroup + "]")

        if (mThunderPreviewView == null) {
            Logger2.i(TAG, "Invalid preview")
            return
        }

        val parent = mThunderPreviewView?.parent

        // A View can have only one parent, so addView below would throw if the preview were still
        // attached elsewhere.
        if (parent != null) {
            (parent as ViewGroup).removeView(mThunderPreviewView)
        }

        mPreviewContainerView?.removeAllViews()
        viewGroup?.removeAllViews()
        mPreviewContainerView = viewGroup
        mPreviewContainerView?.addView(mThunderPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Capture is enabled and the canvas set before the preview starts, and the mirror mode is
     * applied afterwards.
     */
    fun startPreview(thunderVideoCanvas: ThunderVideoCanvas) {
        mThunderBlotProxy?.enableLocalVideoCapture(true)
        mThunderBlotProxy?.setLocalVideoCanvas(thunderVideoCanvas)
        val previewStatus = mThunderBlotProxy?.startVideoPreview()
        Logger2.i(TAG, "startVideoPreview [preiviewStatus : " + previewStatus + "]")
        // 本地视频镜像模式 1
        mThunderBlotProxy?.setLocalVideoMirrorMode(1)
    }

    /**
     * Only the container is released; the preview view is kept for reuse.
     */
    fun removeAllView() {
        if (!ThreadUtil.isMainThread()) {
            mHandler.post {
                removeAllView()
            }
            return
        }
        mPreviewContainerView?.removeAllViews()
        mPreviewContainerView = null
    }

    fun onDestroy() {
        destroyView()
        Logger2.i(TAG, "onDestroy")
    }

    fun destroyView() {
        Logger2.i(TAG, "destroyView")
        removeAllView()
        // Off the main thread removeAllView has already posted its own task, so the detach posted
        // here runs after it on the main looper.
        if (!ThreadUtil.isMainThread()) {
            mHandler.post {
                // 将预览view从父布局中移除
                mThunderPreviewView?.let {
                    mThunderPreviewView?.parent?.let {
                        (mThunderPreviewView?.parent as? ViewGroup)?.removeView(mThunderPreviewView)
                    }
                }
            }
            return
        }
        mThunderPreviewView?.let {
            mThunderPreviewView?.parent?.let {
                (mThunderPreviewView?.parent as? ViewGroup)?.removeView(mThunderPreviewView)
            }
        }
        // Dropping the reference makes the next startPreview build a new ThunderPreviewView.
        mThunderPreviewView = null
    }
}
