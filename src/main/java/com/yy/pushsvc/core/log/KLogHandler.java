package com.yy.pushsvc.core.log;

import android.content.Context;

import tv.athena.core.axis.u35dd;
import tv.athena.klog.api.ILogService;
import tv.athena.klog.api.u13bc;
import tv.athena.klog.api.u3a25;
import tv.athena.util.FP;
import tv.athena.util.u1a2b;
import tv.athena.util.u4165;

public class KLogHandler implements ILogHandler {

    /**
     * Configures the shared util chain with this context, its package name and the debug flag,
     * then the log service with size limits, level, path and the "YYPushSDK" process tag. The
     * public key is supplied only when isNeedEncrypt is set.
     */
    public KLogHandler(Context ctx, LogConfig config) {
        u4165.ㆉ.㗝(ctx)
                .㨥(ctx.getPackageName()).㗝(u1a2b.㗝.㗝())
                .㗝(config.isDebug).㨥(FP.㗝(u4165.㨥, u4165.㗝));

        u35dd.㗝.㗝(ILogService.class).config()
                .logCacheMaxSiz(config.cacheMaxSize).singleLogMaxSize(config.singleMaxSize)
                .logLevel(u13bc.㗝.Ꮌ())
                .processTag("YYPushSDK").logPath(config.logpath)
                .publicKey(config.isNeedEncrypt ? "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa" +
                        "950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b":"").apply();
    }

    @Override
    public void i(String message) {
        // Every message is written under the fixed "PushLog" tag.
        u3a25.㨥("PushLog", message);
    }

}
