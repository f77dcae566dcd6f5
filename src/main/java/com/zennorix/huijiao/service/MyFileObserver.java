/*
 * Points the crash reporter's user log file at the app's current text log. The constructor picks
 * the first ".txt" file from the log service's list. Later, CREATE events in the watched directory
 * switch it to a newly created ".txt" file whose name contains the package name.
 */
package com.zennorix.huijiao.service;

import android.os.FileObserver;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.sdk.crashreport.CrashReport;

import java.io.File;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogService;

/**
 * 监听Log新文件的创建
 *
 */
public class MyFileObserver extends FileObserver {
    private String mPath;

    public MyFileObserver(String path) {
        // Only creation events are requested; as with any FileObserver, events arrive only after
        // startWatching is called.
        super(path, FileObserver.CREATE);
        init(path);
    }

    private void init(String path) {
        this.mPath = path;
        ILogService service = Axis.getService(ILogService.class);
        File[] list = service.fileLogList();
        if (list != null) {
            for (File file : list) {
                // Only the first matching entry is used, in the order the log service returns
                // them.
                if (file.getName().endsWith(".txt")) {
                    CrashReport.setUserLogFile(file.getAbsolutePath());
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(int event, String path) {
        LogUtil.d("MyFileObserver", "event = " + event + ", path = " + path);
        switch (event) {
            case FileObserver.CREATE:
                LogUtil.d("MyFileObserver", "a new file was created:" + path);
                // The event path is relative to the watched directory, so it is joined to mPath
                // before being passed to the crash reporter.
                if (!StringUtil.isEmpty(path) && path.contains(BLHJApplication.app.getPackageName()) && path.endsWith(".txt")) {
                    LogUtil.d("MyFileObserver", "setUserLogFile:" + mPath + File.separator + path);
                    CrashReport.setUserLogFile(mPath + File.separator + path);
                }
                break;
        }
    }
}
