/*
 * Routes SlyMessage events to observers through generated binder objects. Subscribing finds an
 * observer's MessageBinding methods, builds one "$$SlyBinder" for each declaring class, and
 * registers each binder's subscriptions under their event class. Posting copies the handlers for
 * the event's exact class under a read lock. It then delivers to each one on the caller's thread,
 * the main looper or one background HandlerThread, with an optional delay. Unsubscribing reverses
 * this.
 */
package tv.athena.core.sly

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.annotation.MessageBinding

object SlyBridge : Handler.Callback {
    private var interceptor: Sly.SubscribeInterceptor? = null

    /**
     * A single background thread, so background deliveries run one after another in queue order.
     */
    private val ioThread: HandlerThread = HandlerThread("SlyBridgeIOThread")
    private val mainHandler: Handler = Handler(Looper.getMainLooper(), this)
    private val ioHandler: Handler

    /**
     * Maps each event class to its handlers and their subscription settings. Lookup uses the exact
     * runtime class, so a subclass event does not reach handlers registered for its parent.
     */
    private val subscriptionsByEvent: ConcurrentHashMap<Class<*>, HashMap<IMessageHandler, Subscription>> =
        ConcurrentHashMap()

    /**
     * Maps each observer to the binders created for it, used to detect duplicates and to
     * unsubscribe.
     */
    private val observerHandlers: ConcurrentHashMap<Any, ArrayList<IMessageHandler>> =
        ConcurrentHashMap()

    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock(true)

    init {
        ioThread.start()
        ioHandler = Handler(ioThread.looper, this)
    }

    fun post(event: SlyMessage) {
        lock.readLock().lock()
        val subscriptions = try {
            // Copying the map lets delivery run outside the lock while register or unregister
            // change the original.
            subscriptionsByEvent[event.javaClass]?.let { HashMap(it) }
        } finally {
            lock.readLock().unlock()
        }
        if (subscriptions != null) {
            subscriptions.entries.forEach {
                val isSync = it.value.sync
                val isMainThread = it.value.mainThread
                val delay = it.value.delay
                // Each handler gets its own Message whose obj is the event; the pooled message
                // below only carries the Runnable.
                val message = Message()
                message.obj = event
                // Sync handlers run on the caller's thread after the read lock is released, and they
                // ignore mainThread and delay.
                if (isSync) {
                    it.key.handlerMessage(message)
                } else {
                    if (isMainThread) {
                        val handlerMessage = Message.obtain(mainHandler) {
                            it.key.handlerMessage(message)
                        }
                        // For example, a delay of 500 queues the call about 500 ms later; zero or
                        // a negative value sends it at once.
                        if (delay > 0) {
                            mainHandler.sendMessageDelayed(handlerMessage, delay)
                        } else {
                            mainHandler.sendMessage(handlerMessage)
                        }
                    } else {
                        val handlerMessage = Message.obtain(ioHandler) {
                            it.key.handlerMessage(message)
                        }
                        if (delay > 0) {
                            ioHandler.sendMessageDelayed(handlerMessage, delay)
                        } else {
                            ioHandler.sendMessage(handlerMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Under the write lock, adds this handler to the map of each event it subscribes to, creating
     * the map on first use. A second subscription for the same event class replaces the first.
     */
    fun register(handler: IMessageHandler) {
        lock.writeLock().lock()
        handler.messages().forEach { subscription ->
            var map = subscriptionsByEvent[subscription.eventClass]
            if (map == null) {
                map = HashMap()
            }
            map[handler] = subscription
            subscriptionsByEvent[subscription.eventClass] = map
        }
        lock.writeLock().unlock()
    }

    private fun hasMessageBinding(observer: Any): Boolean {
        val methods = observer.javaClass.methods
        return methods.any { it.getAnnotation(MessageBinding::class.java) != null }
    }

    /**
     * Returns false if the interceptor rejects the observer, if it is already subscribed or has no
     * bound methods, or if a binder is missing, of the wrong type or fails to build.
     */
    fun subscribe(act: Any): Boolean {
        interceptor?.run {
            // Interceptor return true
            if (this.interceptor(act)) {
                return false
            }
        }
        if (observerHandlers[act] != null) {
            return false
        }
        if (!hasMessageBinding(act)) {
            return false
        }
        val methods = act.javaClass.methods
        val methodList = ArrayList<Method>()
        methods.forEach {
            if (it.getAnnotation(MessageBinding::class.java) != null) {
                methodList.add(it)
            }
        }
        val classList = ArrayList<String>(methodList.size)
        methodList.forEach {
            val declaringClass = it.declaringClass
            classList.add(declaringClass.name)
        }
        // Collects a set of declaring class names, so a class and its superclass that both declare
        // bound methods get one binder each.
        val classSet = classList.toHashSet()
        classSet.forEach {
            try {
                // Generated binder class: "<declaring class>$$SlyBinder"
                val c = Class.forName("${it}\$\$SlyBinder")
                // The binder's constructor takes the observer, typed as its declaring class, and
                // this bridge.
                val constructor = c.getDeclaredConstructor(Class.forName(it), SlyBridge::class.java)
                constructor.isAccessible = true
                val instance = constructor.newInstance(act, this)
                if (instance is IMessageHandler) {
                    synchronized(act) {
                        observerHandlers.let { observerHandlers ->
                            var handlers = observerHandlers[act]
                            if (handlers == null) {
                                handlers = ArrayList()
                            }
                            handlers.add(instance)
                            observerHandlers[act] = handlers
                        }
                    }
                    register(instance)
                } else {
                    return false
                }
            } catch (e: Exception) {
                Log.e("SlyBridge", "$act subscribe sly fail, the reason is ${e.message}")
                return false
            }
        }
        return true
    }

    /**
     * Returns true only if the observer had binders; each one is unregistered and the list is
     * emptied.
     */
    fun unsubscribe(act: Any): Boolean {
        if (observerHandlers[act] != null) {
            val handlers = observerHandlers.remove(act)
            if (handlers != null) {
                synchronized(act) {
                    handlers.forEach {
                        unregister(it)
                    }
                    handlers.clear()
                }
            }
            return true
        }
        return false
    }

    /**
     * Removes the handler from every event map it joined; maps left empty stay in place.
     */
    fun unregister(handler: IMessageHandler) {
        lock.writeLock().lock()
        handler.messages().forEach {
            val subscriptionMap = subscriptionsByEvent[it.eventClass]
            if (subscriptionMap != null) {
                subscriptionMap.remove(handler)
            }
        }
        lock.writeLock().unlock()
    }

    /**
     * Messages sent here carry a Runnable callback, which Handler runs without calling this
     * method; any other message is consumed.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    /**
     * Only one interceptor is kept; a later call replaces it.
     */
    fun setSubscribeInterceptor(interceptor: Sly.SubscribeInterceptor) {
        this.interceptor = interceptor
    }

    class Subscription(
        val eventClass: Class<*>,
        val mainThread: Boolean,
        val sync: Boolean,
        val delay: Long
    )

    interface IMessageHandler {
        fun messages(): ArrayList<Subscription>
        fun handlerMessage(msg: Message)
    }

}
