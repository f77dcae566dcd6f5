/*
 * Carries a toast id, the toast text and a nullable toastSetting; toString prints a null setting
 * as 'null' in quotes.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class HummerCensorReason(
    var toastId: Int,
    var toast: String,
    var toastSetting: String?
) {
    override fun toString(): String {
        return "HummerCensorReason(toastId=$toastId, toast='$toast', toastSetting='$toastSetting')"
    }
}
