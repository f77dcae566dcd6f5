/*
 * Supplies a task priority; FifoPriorityThreadPoolExecutor runs higher values first.
 */
package com.zennorix.huijiao.utils.taskexecutor;

public interface Prioritized {
    int getPriority();
}
