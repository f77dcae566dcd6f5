/*
 * Holds a launched task's job, or null when launching failed.
 */
package tv.athena.util.taskexecutor

import kotlinx.coroutines.Job

class TaskHandle {
    @JvmField
    var job: Job? = null

    constructor(){}
    constructor(job: Job?) : this() {
        this.job = job
    }

}
