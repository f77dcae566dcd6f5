/*
 * Registered as the ILeak service, so lookups get an object even though nothing is tracked.
 */
package app.leak

import com.dorvarex.velsanor.framework.util.ILeak
import tv.athena.annotation.ServiceRegister

/**
 * Description: 内存泄露监听器
 *   这里只提供了一个空实现，watch 与 config 均不做任何处理
 */
@ServiceRegister(serviceInterface = ILeak::class)
class LeakWatcher: ILeak {

	override fun config() {

	}

	override fun watch(watchedObject: Any) {}
}
