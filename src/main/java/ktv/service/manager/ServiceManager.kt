/*
 * Keeps a registry of component services keyed by the canonical class name of each instance.
 * loadService attaches a new service to KtvModule before storing it and ignores a second instance
 * of a class that is already registered. getService looks up by the requested class, and
 * unloadService just drops the entry.
 */
package ktv.service.manager

import android.util.ArrayMap
import app.log3.Logger2
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.services.IServiceManager

class ServiceManager : IServiceManager {

    private val services = ArrayMap<String, AbsKtvComponentService>()

    companion object {
        private const val TAG = "ServiceManager"
    }

    override fun <T : AbsKtvComponentService> getService(serviceClass: Class<T>): T? {
        // The key is the requested class's name, while loadService keys on the instance's runtime
        // class, so a service stored under a subclass is not found when asked for by its base
        // class.
        val key = serviceClass.canonicalName
        if (!services.containsKey(key)) {
            Logger2.info(TAG, "getService get not exists service $serviceClass.")
            return null
        }
        return services[key] as T?
    }

    override fun <T : AbsKtvComponentService> loadService(serviceInstance: T) {
        val key = serviceInstance::class.java.canonicalName
        // A duplicate is rejected before attachTo runs, so the first registered instance stays and
        // the new one is never attached.
        if (services.containsKey(key)) {
            Logger2.info(TAG, "registerService add duplicated service $serviceInstance")
            return
        }
        Logger2.info(TAG, "loadService $serviceInstance.")
        serviceInstance.attachTo(KtvModule)
        services[key] = serviceInstance
    }

    override fun <T : AbsKtvComponentService> unloadService(serviceInstance: T) {
        val key = serviceInstance::class.java.canonicalName
        if (!services.containsKey(key)) {
            Logger2.info(TAG, "unloadService has no key $key.")
            return
        }
        Logger2.info(TAG, "unloadService $serviceInstance.")
        // Only removes the map entry; nothing is called on the service itself.
        services.remove(key)
    }
}
