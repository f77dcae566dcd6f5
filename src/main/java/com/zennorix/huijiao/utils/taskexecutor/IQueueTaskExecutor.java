/*
 * Extends ITaskExecutor without adding any methods of its own.
 */
package com.zennorix.huijiao.utils.taskexecutor;

public interface IQueueTaskExecutor extends ITaskExecutor{
}
