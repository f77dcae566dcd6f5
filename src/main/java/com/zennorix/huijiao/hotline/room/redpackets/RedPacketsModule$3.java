package com.zennorix.huijiao.hotline.room.redpackets;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetRoomLuckyMoneyListRsp;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketViewModel;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.loopj.handler.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for the room packet list. The module field must be set before a response arrives,
 * because both callbacks use it.
 */
class RedPacketsModule$3 extends JsonResponseHandler<GetRoomLuckyMoneyListRsp> {

    RedPacketsModule module;

    protected RedPacketsModule$3() {
        super(null);
    }

    @Override
    protected boolean onSuccess(GetRoomLuckyMoneyListRsp response) {

        return onPacketsLoaded(response);
    }

    protected boolean onPacketsLoaded(GetRoomLuckyMoneyListRsp rsp) {
        LogUtil.d(RedPacketsModule.TAG, "loadPackets success");
        // A null or empty list leaves the shown packets as they were.
        if (rsp != null && !FP.empty(rsp.getLuckymoneyList())) {
            List<RedPacketViewModel> packetViewModelList = new ArrayList<>();
            Iterator<GetRoomLuckyMoneyListRsp.GetRoomLuckyMoneyInfo> iterator = rsp.getLuckymoneyList().iterator();

            while (iterator.hasNext()) {
                GetRoomLuckyMoneyListRsp.GetRoomLuckyMoneyInfo info = iterator.next();
                // Entries without base info are dropped rather than shown.
                RedPacketViewModel viewModel = module.toPacketViewModel(info);
                if (viewModel != null) {
                    packetViewModelList.add(viewModel);
                }
            }

            module.presenter.setPackets(packetViewModelList);
        }

        return false;
    }

    @Override
    protected boolean onFail(String message) {
        LogUtil.d(RedPacketsModule.TAG, "loadPackets fail");
        // On failure the presenter is given null instead of an empty list.
        module.presenter.setPackets(null);
        return false;
    }
}
