/*
 * Listener told the name of a config key whose value changed.
 */
package tv.athena.config.manager.event

/**
 * @see AppConfig.registerKeyCallBack
 */
interface ConfigKeyChangedCallBack {

    fun keyChanged(key: String)
}
