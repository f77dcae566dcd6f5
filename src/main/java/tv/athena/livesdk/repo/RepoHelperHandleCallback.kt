/*
 * A function object that accepts a BaseInfo and does nothing with it.
 */
package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase

internal object RepoHelperHandleCallback : (Lpfm2ClientBase.BaseInfo) -> Unit {
    override fun invoke(baseResp: Lpfm2ClientBase.BaseInfo) {
    }
}
