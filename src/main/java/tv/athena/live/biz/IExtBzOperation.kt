/*
 * Declares the payphone report operation; its callback is nullable, so results may go unobserved.
 */
package tv.athena.live.biz

import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import tv.athena.live.api.IDataCallback

interface IExtBzOperation {
    fun reportPayphone(connectId: Long, option: String, callback: IDataCallback<LpfExtbzPayphoneOperation.ReportPayphoneResp>?)
}
