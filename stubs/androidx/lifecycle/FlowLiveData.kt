// Stand-in for androidx.lifecycle:lifecycle-livedata-ktx 2.6.1 (not served): LiveData.asFlow, Flow.asLiveData.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * A flow of the values of this LiveData: the current value first (if set), then every change,
 * observed on the main thread for as long as the flow is collected.
 */
fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { trySend(it) }
    observeForever(observer)
    awaitClose { removeObserver(observer) }
}.flowOn(Dispatchers.Main.immediate).conflate()

/**
 * A LiveData of the values of this flow: the flow is collected on the main thread while the
 * LiveData has active observers, and collection is cancelled when the last one goes.
 */
fun <T> Flow<T>.asLiveData(): LiveData<T> = object : LiveData<T>() {
    private var job: Job? = null

    override fun onActive() {
        if (job?.isActive == true) return
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            collect { value = it }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }
}
