/*
 * A Runnable that starts a new thread running target each time it is run.
 */
package tv.athena.thirdparty.api

internal class ThreadRunner : Runnable {
    var target: Runnable? = null
    override fun run() {
        Thread(target).start()
    }
}
