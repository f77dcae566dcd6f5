/*
 * Holds one dialog's settings in mutable fields; enableNewUserPeriod is nullable and defaults to
 * 0, while showedCount and showedTime start at zero.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ActiveDialogConfig(
    var id : Long,
    var coverUrl: String,
    var skipUrl: String,
    var activeDialogTag: String,
    var pauseDuration: Int,
    var endTime: Long,
    var popType: Int,
    var popoverFrequency: Int,
    var popoverInterval: Int,
    var screenRatio : Float,
    var width: Int,
    var height: Int,
    var from: Int,
    var positionName: String,
    var popName: String,
    var enableNewUserPeriod: Int? = 0,
    var cancelable: Int,
    var targetUid: Long?,
    var uniqueId: String,
    var showedCount: Int = 0,
    var showedTime: Long = 0L
){
    /**
     * Compares only id and skipUrl, so two configs that differ in other fields, such as coverUrl
     * or showedCount, still match.
     */
    fun isSameConfig(other: ActiveDialogConfig) = this.id == other.id && this.skipUrl == other.skipUrl
}
