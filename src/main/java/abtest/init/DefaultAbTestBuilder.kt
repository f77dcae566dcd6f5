/*
 * Plain builder: init copies the settings, then applies the config.
 */
package abtest.init

class DefaultAbTestBuilder : AbTestConfigBuilder() {
    override fun apply(): AbTestConfigBuilder {
        return this
    }

    override fun init() {
        applyConfig()
        config.apply()
    }
}
