/*
 * Offers a static front over SlyBridge for subscribing and unsubscribing observers, posting
 * messages and installing one subscribe interceptor; each call passes straight through.
 */
package tv.athena.core.sly

class Sly {
    companion object {

        fun subscribe(observer: Any): Boolean {
            return SlyBridge.subscribe(observer)
        }

        fun unsubscribe(observer: Any): Boolean {
            return SlyBridge.unsubscribe(observer)
        }

        fun setSubscribeInterceptor(i: SubscribeInterceptor) {
            SlyBridge.setSubscribeInterceptor(i)
        }

        fun post(message: SlyMessage) {
            SlyBridge.post(message)
        }
    }

    /**
     * Returning true makes subscribe reject the observer.
     */
    interface SubscribeInterceptor {
        /**
         * return true to interceptor
         */
        fun interceptor(observer: Any): Boolean
    }
}
