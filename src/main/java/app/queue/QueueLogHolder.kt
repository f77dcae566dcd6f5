/*
 * Holds one replaceable IQueueLog, which stays an AndroidQueueLog until it is reassigned.
 */
package app.queue

import com.norvino.queue.log.IQueueLog
import app.queuelog.AndroidQueueLog

object QueueLogHolder {
  var log: IQueueLog = AndroidQueueLog()
}
