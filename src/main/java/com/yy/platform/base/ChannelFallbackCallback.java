/*
 * Retries one request across channels in order: on each failure the head channel decides from the
 * error code whether to drop itself and resend on the next one, while statuses from every attempt
 * pile up in statuses. All four fields must be set before the first send, and channels is consumed
 * as it goes.
 */
package com.yy.platform.base;

import com.yy.platform.base.error.HttpError;

import java.util.List;

import network.request.Request;
import service.error.ServiceError;

class ChannelFallbackCallback implements Callback {
    public Request request;
    public Callback callback;
    public List<LoginStatus> statuses;
    public List<IYYLoginLiteChannel> channels;

    @Override
    public void onFail(ChannelType channelType, ServiceError error, HttpError netError, List<LoginStatus> newStatuses) {
        statuses.addAll(newStatuses);
        // Service channels report their code through ServiceError, other channels through
        // HttpError.
        int code = (channelType == ChannelType.SERVICE) ? error.getErrCode() : netError.getErrCode();
        IYYLoginLiteChannel channel = channels.get(0);
        if (channel.isChangeChannel(code)) {
            channels.remove(0);
            if (channels.size() == 0) {
                callback.onFail(channel.getChannelType(), error, netError, statuses);
            } else {
                channels.get(0).send(request, this);
            }
        } else {
            callback.onFail(channel.getChannelType(), error, netError, statuses);
        }
    }

    @Override
    public void onSuccess(ChannelType type, LoginResponse response, List<LoginStatus> newStatuses) {
        statuses.addAll(newStatuses);
        if (callback != null) {
            callback.onSuccess(type, response, statuses);
        }
    }
}
