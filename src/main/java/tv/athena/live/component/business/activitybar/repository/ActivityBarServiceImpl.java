/*
 * Asks the server whether a channel has an activity window to show. queryActWindow fills an
 * IfActivityWindowPresentReq with the channel sid and anchor flag. It hands the request to
 * ServiceUtils, which delivers the reply or failure to the given callback.
 */
package tv.athena.live.component.business.activitybar.repository;

import com.yy.liveplatform.proto.nano.LpfActivity;

import tv.athena.live.utils.ServiceUtils;
import tv.athena.service.api.IMessageCallback;

public class ActivityBarServiceImpl implements IActivityBarService {

    /**
     * 请求频道是否有运营弹窗的消息
     */
    @Override
    public void queryActWindow(
            long sid,
            boolean anchorFlag,
            IMessageCallback<LpfActivity.IfActivityWindowPresentResp> callBack
    ) {
        LpfActivity.IfActivityWindowPresentReq req = new LpfActivity.IfActivityWindowPresentReq();
        req.anchorFlag = anchorFlag;
        req.sid = sid;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        // The function and server names pick the remote method; the request object travels as its
        // parameter.
        serviceReq.mFunctionName = "ifActivityWindowPresent";
        serviceReq.mServerName = "lpfActivity";
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq,callBack);
    }
}
