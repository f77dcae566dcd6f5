/*
 * Callback that delivers one boolean telling whether the verification passed.
 */
package com.norvino.voicegroup.callback

interface IVerifyPictureResult {
    fun onVerify(isPass:Boolean)

}
