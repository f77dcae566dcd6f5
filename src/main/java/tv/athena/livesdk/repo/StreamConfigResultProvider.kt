/*
 * Holds a response pair and, each time it is invoked, wraps the pair's InstallState in Ko.Success,
 * the import alias for Result2. The Code half of the pair is never read.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import tv.athena.livesdk.Result2 as Ko

internal class StreamConfigResultProvider(private val rsp: Pair<Lpfm2ClientStreammanageSimply.InstallState, Code?>): () -> Ko.Success<Lpfm2ClientStreammanageSimply.InstallState> {
    override fun invoke(): Ko.Success<Lpfm2ClientStreammanageSimply.InstallState> {
        return Ko.Success(rsp.first)
    }
}
