/*
 * Holds the loading dialog's options in a Parceler-serialisable class extending DialogParam.
 * Loading-specific fields sit on top of the base layout, size, dim, gravity and cancelable
 * settings.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dorvarex.velsanor.framework.R
import net.rentalor.basedialogfragment.DialogParam
import org.parceler.Parcel

/**
 * timeout is in milliseconds, since LoadingDialogV2 passes it to delay; 0 leaves the dialog open.
 */
@Parcel()
class LoadingDialogV2Param @JvmOverloads constructor(
    /**
     *  提示文本
     */
    @JvmField
    var content: String = "",
    /**
     * 超时关闭
     */
    @JvmField
    var timeout: Long = 0,
    @LayoutRes layoutResource: Int = R.layout.layout_dialog_loading,
    dialogWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    dimAmount: Float = 0.5f,
    gravity: Int = 0,
    cancelable: Boolean = true,
    @JvmField
    var cancelTouchOutside: Boolean = true
) : DialogParam(
    layoutResource,
    dialogWidth,
    dialogHeight,
    dimAmount,
    gravity,
    cancelable
)
