/*
 * Holds a dialog's layout and window settings, with defaults of wrap-content size, no dimming,
 * gravity 0 and cancelable, and can pack itself into a Bundle.
 */
package net.rentalor.basedialogfragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import org.parceler.Parcel
import org.parceler.Parcels

@Parcel
open class DialogParam @JvmOverloads constructor(
    @LayoutRes
    @JvmField
    var layoutResource: Int = 0,

    @JvmField
    var dialogWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,

    @JvmField
    var dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,

    @JvmField
    var dimAmount: Float = 0F,

    @JvmField
    var gravity: Int = 0,

    @JvmField
    var cancelable: Boolean = true
) {

    fun toBundle(): Bundle {
        // Parcels.wrap turns this object into a Parcelable, which is stored under the key
        // "BaseDialogFragment.dialogParam".
        return bundleOf("BaseDialogFragment.dialogParam" to Parcels.wrap(this))
    }
}
