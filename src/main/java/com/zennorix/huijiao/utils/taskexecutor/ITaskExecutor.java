/*
 * Contract for running a Runnable after a delay, optionally with a timing callback and a delay
 * type, and for removing a task.
 */
package com.zennorix.huijiao.utils.taskexecutor;

public interface ITaskExecutor {

    void execute(Runnable command, long delay);

    void execute(Runnable command, Runnable putTimeCallback, long delay);

    void execute(Runnable command, Runnable putTimeCallback, long delay, int delayTimeType);

    void execute(Runnable command, long delay, int delayTimeType);

    void removeTask(Runnable command);
}
