/*
 * Base class for the task types, holding an update timestamp and a retry count.
 */
package com.dorvarex.velsanor.im.data.task

open class RoomBaseTask(var updateTime:Long = 0L){
    var retryTimes = 0
}
