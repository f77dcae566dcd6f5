/*
 * Receives notification-delete broadcasts and drops the cached count entry for the deleted
 * notification's container type.
 */
package com.zennorix.huijiao.relation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennorix.huijiao.service.NoticeCount;
import com.zennorix.huijiao.utils.LogUtil;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("NotificationReceiver", "onReceive action is " + intent.getAction());
        if ("bl.notifiy.manage.delete".equals(intent.getAction())) {// 通知被删除时清除对应的缓存
            int containerType = intent.getIntExtra("notificationmanage_id", 0);
            // 0 is the default when the extra is missing, so such intents leave the cache
            // untouched.
            if (containerType != 0) {
                NoticeCount.getContainerMap().remove(containerType);
            }
        }
    }
}
