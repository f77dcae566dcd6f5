// Stand-in for the login SDK's HTTP channel module (not served): the configured hosts are not dialled; requests go to the backend at the address of the setting backend.url (com.irpcservice.RemoteLink).
package com.yy.platform.http;

import android.os.Handler;
import android.os.Looper;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.yy.platform.base.Callback;
import com.yy.platform.base.ChannelType;
import com.yy.platform.base.IYYLoginLiteChannel;
import com.yy.platform.base.LoginChannelManager;
import com.yy.platform.base.LoginResponse;
import com.yy.platform.base.LoginStatus;
import com.yy.platform.base.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import network.request.Request;
import network.request.ServiceRequest;

public final class InitHttp {

    private InitHttp() {
    }

    /** Registers the HTTP login channel. The configured URLs and IPs are kept, never dialled: calls go to the backend. */
    public static void initByOkHttp(HttpChannelConfig config) {
        LoginChannelManager.registerChannel(new LocalHttpChannel(config));
    }

    static final class LocalHttpChannel implements IYYLoginLiteChannel {
        private static final String TAG = "LocalHttpChannel";
        private final HttpChannelConfig config;
        private final AtomicLong ids = new AtomicLong();
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());

        LocalHttpChannel(HttpChannelConfig config) {
            this.config = config;
        }

        @Override
        public ChannelType getChannelType() {
            return ChannelType.HTTP;
        }

        @Override
        public void init() {
            if (config.log != null) {
                config.log.i(TAG, "http channel to backend " + RemoteLink.baseUrl() + ", base url " + config.baseUrl + " not dialled");
            }
        }

        @Override
        public long send(final Request request, final Callback callback) {
            final long id = ids.incrementAndGet();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final long start = System.currentTimeMillis();
                    ServiceRequest service = request.getServiceRequest();
                    final List<LoginStatus> statuses = new ArrayList<>();
                    try {
                        Message.Builder builder = new Message.Builder().setProtoData(request.getData());
                        if (service != null) {
                            builder.setContext(service.getBusinessContext())
                                    .setHeaders(service.getClientHeaders())
                                    .setRouteArgs(service.getRouteArgs())
                                    .setProtoType(service.getProtoType());
                        }
                        ServiceId sid = new ServiceId(service == null ? "" : service.getServerName(),
                                service == null ? "" : service.getFuncName());
                        Message reply = RemoteLink.call(0L, sid, builder.build(), 10000L);
                        final LoginResponse response = new LoginResponse();
                        response.setRequestId(id);
                        response.setData(reply.getBody().getData());
                        response.setTraceId(reply.getTraceId());
                        response.setChannelType(ChannelType.HTTP);
                        statuses.add(LoginStatus.successStatus(ChannelType.HTTP, start, System.currentTimeMillis()));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(ChannelType.HTTP, response, statuses);
                            }
                        });
                    } catch (LocalServer.Failure failure) {
                        final HttpError error = new HttpError();
                        error.errCode = failure.getCode().getValue();
                        error.errDesc = failure.getCode().getDesc();
                        error.requestId = (int) id;
                        statuses.add(LoginStatus.failStatus(ChannelType.HTTP, error.errCode, error.errDesc, start,
                                System.currentTimeMillis()));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(ChannelType.HTTP, null, error, statuses);
                            }
                        });
                    }
                }
            });
            return id;
        }

        @Override
        public void destroy() {
            executor.shutdown();
        }

        @Override
        public long getAlignmentServerTS() {
            return System.currentTimeMillis();
        }

        @Override
        public long getServerTimeStampDiff() {
            return 0;
        }

        @Override
        public boolean isChangeChannel(int errCode) {
            return false;
        }
    }
}
