/*
 * Holds one shared, nullable install listener that any caller can set or clear.
 */
package update.install

import com.duowan.appupdatelib.listener.IInstallListener

object InstallListenerHolder {
    var listener: IInstallListener? = null
}
