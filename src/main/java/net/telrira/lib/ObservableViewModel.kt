/*
 * A ViewModel that tells registered observers when it is cleared. Observers are added and removed
 * on the main thread, and calls from other threads are posted to the main looper. onCleared sets
 * the state to Cleared, drops pending posts, notifies each observer and empties the set. After
 * that, addObserver ignores new observers.
 */
package net.telrira.lib

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import java.util.concurrent.CopyOnWriteArraySet

open class ObservableViewModel : ViewModel(), ViewModelObservable {
    /** 옵저버의 onCleared 안에서 removeObserver 가 호출될 수 있으므로
     *  이터레이션 중에 데이터를 변경할 수 있는 CopyOnWriteArraySet 을 사용한다.
     * */
    private val observers = CopyOnWriteArraySet<ViewModelObserver>()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())


    private var state : ViewModelState = ViewModelState.NotCleared

    init {
        initialize()
    }

    fun initialize() {

    }

    override fun addObserver(observer: ViewModelObserver){
        if(state != ViewModelState.NotCleared) return

        if(Looper.getMainLooper() != Looper.myLooper()) {
            // The state is checked again when the post runs, because the view model may be cleared
            // between posting and running.
            mainHandler.post { if(state == ViewModelState.NotCleared) observers.add(observer) }
            return
        }

        observers.add(observer)
    }

    public override fun onCleared() {
        this.state = ViewModelState.Cleared

        super.onCleared()
        // Drops queued add and remove posts so none of them run after clearing.
        mainHandler.removeCallbacksAndMessages(null)

        observers.forEach { it.onCleared() }
        observers.clear()
    }


    override fun removeObserver(observer: ViewModelObserver) {
        if(Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { observers.remove(observer) }
            return
        }

        observers.remove(observer)
    }

    override fun currentState(): ViewModelState = state

}
