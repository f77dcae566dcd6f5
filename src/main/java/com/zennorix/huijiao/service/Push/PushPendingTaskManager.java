/*
 * Holds push-delivered actions in one process-wide map keyed by action string until executeTask
 * runs them once and empties the map. Callers register work with addTask and drop it with
 * removeTask; a second task added under the same action replaces the first. executeTask turns each
 * unfinished phone-call task whose task map carries userId, operation and applyId into a
 * CallResultEvent posted on the event bus. Tasks for any other action are never run and are
 * discarded by the final clear.
 */
package com.zennorix.huijiao.service.Push;

import com.zennorix.huijiao.call.random.event.CallResultEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Push的任务管理器，保存并执行push下发的待处理任务
 */
public class PushPendingTaskManager {

    private static final String TAG = "PushPendingTaskManager";

    private Map<String, PushPendingTask> taskList = new HashMap<>();

    private static volatile PushPendingTaskManager instance = null;

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance
     * exists and still see it fully built.
     */
    public static PushPendingTaskManager getInstance() {
        if (instance == null) {
            synchronized (PushPendingTaskManager.class) {
                if (instance == null) {
                    instance = new PushPendingTaskManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the live map itself, so changes made through it affect what executeTask later runs.
     */
    public Map<String, PushPendingTask> getTaskList() {
        return taskList;
    }

    public void addTask(String action, PushPendingTask pushPendingTask) {
        taskList.put(action, pushPendingTask);
    }

    public void removeTask(String action) {
        taskList.remove(action);
    }

    /**
     * 执行任务
     */
    public void executeTask() {
        PushPendingTask task;
        for (String key : taskList.keySet()) {
            LogUtil.d(TAG, "[YYPush Track] PushPendingTaskManager->executeTask: key=" + key + ", value=" + taskList.get(key));

            task = taskList.get(key);

            // The stored key is passed through DispatchPage.replaceRenleRa2MeVoice before
            // comparison, so the map key and the compared action text need not be identical.
            String action = DispatchPage.replaceRenleRa2MeVoice(key);
            if ("mevoice://chat/phonecall".equals(action) && !task.isFinished()) {
                // All three values must be present; Integer.valueOf and Long.valueOf throw
                // NumberFormatException on non-numeric text, which leaves executeTask before the
                // map is cleared.
                if (task.getTaskMap() != null && task.getTaskMap().get("userId") != null
                        && task.getTaskMap().get("operation") != null && task.getTaskMap().get("applyId") != null) {

                    int userId = Integer.valueOf(task.getTaskMap().get("userId"));
                    int operation = Integer.valueOf(task.getTaskMap().get("operation"));
                    long applyId = Long.valueOf(task.getTaskMap().get("applyId"));

                    LogUtil.d(TAG, "[YYPush Track] PushPendingTaskManager->executeTask: requestUid = " + userId
                            + ", operation = " + operation + ", applyId = " + applyId);
                    CallResultEvent event = new CallResultEvent(userId, operation, applyId, 1);
                    EventBusHelper.post(event);
                    LogUtil.i(TAG, "[YYPush Track] PushPendingTaskManager->executeTask: post ApplyTalkingNotifyEvent");
                }
                // Set even when a value was missing and no event was posted, so the flag reads as
                // finished to anyone still holding this task object.
                task.setFinished(true);
            }
        }

        // 清除所有任务
        taskList.clear();
    }
}
