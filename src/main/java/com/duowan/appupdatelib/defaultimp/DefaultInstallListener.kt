/*
 * Install listener that does nothing when installation fails.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.listener.IInstallListener

class DefaultInstallListener : IInstallListener{
    override fun onInstallError() {

    }
}
