package net.telrira.lib

import java.util.concurrent.ThreadFactory

/**
 * 두개 이상의 스레드를 생산하면 예외를 발생시킨다.
 * 생성된 스레드는 데몬 스레드이다.
 * */
class SingleThreadFactory(val threadName: String? ) : ThreadFactory {
    private var created = false
    override fun newThread(r: Runnable?): Thread {
        // A second call throws even if the first thread has ended, so a pool cannot replace its
        // thread.
        if(created) throw IllegalStateException("createSingleThreadContext is already created thread")
        val thread = Thread(r, threadName)
        thread.isDaemon = true
        created = true
        return thread
    }


}
