/*
 * Routes the push SDK's log calls to a log service obtained through Axis. The constructor must run
 * first: it fills the shared app-context utility with package, process and debug settings, then
 * configures the log service from LogConfig. After that, i() forwards each message to Logger2
 * under the "PushLog" tag.
 */
package com.yy.pushsvc.core.log;

import android.content.Context;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogService;
import logging.LogLevel;
import app.log3.Logger2;
import tv.athena.util.FP;
import tv.athena.util.ProcessUtil;
import tv.athena.util.AppContextUtil;

public class KLogHandler implements ILogHandler {

    public KLogHandler(Context ctx, LogConfig config) {
        AppContextUtil.get(ctx)
                .setPackageName(ctx.getPackageName()).setProcessName(ProcessUtil.getProcessName())
                .setDebug(config.isDebug).setInfo(FP.orDefault(AppContextUtil.INFO, AppContextUtil.DEFAULT_INFO));

        // The log level comes from LogLevel's global setting rather than from config. A public key
        // is passed only when config.isNeedEncrypt is set, and apply() commits the whole chain at
        // once.
        Axis.getService(ILogService.class).config()
                .logCacheMaxSiz(config.cacheMaxSize).singleLogMaxSize(config.singleMaxSize)
                .logLevel(LogLevel.getLevel())
                .processTag("YYPushSDK").logPath(config.logpath)
                .publicKey(config.isNeedEncrypt ? "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa" +
                        "950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b":"").apply();
    }

    @Override
    public void i(String message) {
        Logger2.i("PushLog", message);
    }

}
