/*
 * Ties coroutine jobs and scopes to an Android Lifecycle so their work is cancelled when a chosen
 * lifecycle event arrives. createJob registers an observer that cancels a SupervisorJob on that
 * event. lifecycleJob caches one ON_DESTROY job per Lifecycle, and lifecycleScope caches one scope
 * built on that job. An invokeOnCompletion callback removes each cache entry when its job ends.
 * The maps are plain mutable maps with no locking.
 */
package net.telrira.lib

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.State.DESTROYED
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * 외부 설정의 예외 핸들러를 사용하는 CoroutineScope
 */
val sharedScope: CoroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

// createJob 에서 허용하지 않는 이벤트
private val forbiddenEvents = arrayOf(Event.ON_ANY, ON_CREATE, ON_START, ON_RESUME)

private val jobsByLifecycle = mutableMapOf<Lifecycle, Job>()
private val scopesByLifecycle = mutableMapOf<Lifecycle, CoroutineScope>()
/**
 * Entries are removed by ViewModelScopeRemover and ViewModelJobRemover when the matching job
 * completes.
 */
internal val viewModelScopes =
    mutableMapOf<ViewModelObservable, CoroutineScope>()
internal val viewModelJobs = mutableMapOf<ViewModelObservable, Job>()
/**
 * 외부 설정의 예외 핸들러를 사용하는 CoroutineScope
 * 스코프는 Lifecycle 의 job 이 끝나면 캐시에서 제거된다.
 */
fun Lifecycle.lifecycleScope(): CoroutineScope = scopesByLifecycle[this] ?: run {
    // On an already destroyed lifecycle this job arrives cancelled, so the scope is returned but
    // not cached, and each later call builds a fresh inactive scope.
    val job = lifecycleJob()
    CoroutineScope(job + Dispatchers.Default + exceptionHandler).also { scope ->
        if (job.isActive) {
            scopesByLifecycle[this] = scope
            job.invokeOnCompletion { scopesByLifecycle.remove(this) }
        }
    }
}

// 지정한 이벤트가 발생하면 취소되는 Job 을 만든다.
fun Lifecycle.createJob(event : Event = ON_DESTROY): Job {
    if (event in forbiddenEvents) throw UnsupportedOperationException("$event is forbidden for createJob(…).")
    val job = SupervisorJob()

    // A destroyed lifecycle sends no further events, so an observer would never fire; an already
    // cancelled job is returned instead.
    if(currentState == DESTROYED){
        job.cancel()
        return job
    }

    addObserver(object : GenericLifecycleObserver {
        override fun onStateChanged(source: LifecycleOwner, changedEvent: Event) {
            // Other events are ignored, so createJob(ON_STOP) is cancelled at the first ON_STOP
            // even if the lifecycle starts again.
            if (changedEvent == event) {
                // Removing the observer before cancelling makes it fire at most once.
                removeObserver(this)
                job.cancel()
            }
        }
    })
    return job
}

fun Lifecycle.lifecycleJob():Job{
    return jobsByLifecycle[this] ?: run {
        createJob().also { job ->
            if (job.isActive) {
                jobsByLifecycle[this] = job
                job.invokeOnCompletion { jobsByLifecycle.remove(this) }
            }
        }
    }
}
