/*
 * Pulls config through a ConfigDataProvider and retries failed pulls with a growing delay. Results
 * arrive in onConfigUpdate: 5 resets the failure count, and 6 increments it and schedules another
 * refresh while fewer than five failures have piled up. Once that limit is reached, automatic
 * retries stop, and only onNetworkAvailable or an explicit refreshConfig starts a new pull.
 */
package tv.athena.config.manager

import app.log3.Logger2
import tv.athena.config.manager.data.ConfigDataProvider
import tv.athena.config.manager.trigger.RefreshConfigTimer
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * 配置管理类
 */
class ConfigMgr(bssCode: String) : ConfigDataProvider.PullConfigStatusListener {
    private var failCount: Int = 0

    private val maxFailCount = 5

    private var bssCode: String

    private var dataProvider: ConfigDataProvider

    init {
        dataProvider = ConfigDataProvider(bssCode, this)
        this.bssCode = bssCode
        RefreshConfigTimer().ensureStarted()
    }

    // 5: pull succeeded, 6: pull failed
    override fun onConfigUpdate(updateResult: Int) {
        if (updateResult == 5) {
            failCount = 0
            Logger2.info("AppConfig", "Config update Success ")
        } else if (updateResult == 6) {
            Logger2.infoFormat("AppConfig", "Config update Fail Count: %d ", ++failCount)
            // Only failures 1 to 4 schedule a retry, delayed (2 shl failCount) seconds: 4 s, 8 s,
            // 16 s, then 32 s.
            if (failCount < maxFailCount) {
                // Retry later, waiting longer after each failure
                CoroutinesTask {
                    dataProvider.refreshConfigs()
                }.runDelay(((2 shl failCount) * 1000).toLong())
            }
        }
    }

    fun onNetworkAvailable() {
        Logger2.infoFormat("AppConfig", "Network available! Fail Count: %d ", failCount)
        // Only a successful pull resets the counter, so a network event triggers a pull just when
        // automatic retries have given up.
        if (failCount >= maxFailCount) {
            dataProvider.refreshConfigs()
        }
    }

    fun refreshConfig() {
        dataProvider.refreshConfigs()
    }

    fun getConfigs(): Map<String, String> {
        return dataProvider.getConfigs()
    }

    fun applyConfig(configs: Map<String, String>) {
        dataProvider.setRequestParams(configs)
    }
}
