package app.queuelog

import android.util.Log
import app.queue.DialogUtil2
import com.norvino.queue.log.IQueueLog

/**
 * Every error is written under DialogUtil2.tag, whatever tag the caller passes.
 */
internal class AndroidQueueLog : IQueueLog {
    override fun e(tag: String, s: String?, tr: Throwable?) {
        // A null message is logged as the text "null".
        Log.e(DialogUtil2.tag, s.toString(), tr)
    }

    override fun e(tag: String, s: String?) {
        Log.e(DialogUtil2.tag, s.toString())
    }

    override fun i(tag: String, s: String?) {
        // Info messages are not written; only the tag is read.
        DialogUtil2.tag
    }
}
