/*
 * Callback that receives a task's name and boolean result when it completes.
 */
package com.zennorix.huijiao.utils.TaskSet;

public interface ITaskListener {
    void onComplete(boolean res, String taskName);
}
