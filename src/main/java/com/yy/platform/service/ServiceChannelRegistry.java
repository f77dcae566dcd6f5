/*
 * Wraps an RPC service and an optional log in a ServiceRpcChannel and hands it to
 * LoginChannelManager. It also exposes that channel's fixed name, which the channel uses as its
 * log tag.
 */
package com.yy.platform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.irpcservice.IRPCService;
import com.yy.platform.base.IBaseLog;
import com.yy.platform.base.LoginChannelManager;

import java.util.Objects;

/**
 * @hide
 */
public final class ServiceChannelRegistry {
    /**
     * Register serviceChannel to Platform
     * @param service service sdk
     * @param baseLog base log
     */
    public static void registerChannel(@NonNull IRPCService service, @Nullable IBaseLog baseLog) {
        // Throws NullPointerException before any channel is created; baseLog may be null.
        Objects.requireNonNull(service, "rpcService not null");
        LoginChannelManager.registerChannel(new ServiceRpcChannel(service, baseLog));
    }

    /**
     *
     * @return serviceChannelName
     */
    @NonNull
    public static String getChannelName() {
        // Same constant ServiceRpcChannel passes to its logger when a send is rejected.
        return ServiceDefaults.CHANNEL_NAME;
    }
}
