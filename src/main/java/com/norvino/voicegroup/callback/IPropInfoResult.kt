/*
 * Callback that delivers a PropInfo result, which may be null.
 */
package com.norvino.voicegroup.callback

import app.family.PropInfo

interface IPropInfoResult {
    fun onPropInfo(propInfo: PropInfo?)
}
