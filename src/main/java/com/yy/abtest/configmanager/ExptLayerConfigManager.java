/*
 * Fetches the layered experiment config under the name ABTEST_LAYER_CONFIG. It follows the same
 * fetch, parse, install, report and persist path as ExptConfigManager, but uses parseLayerConfig
 * and its own URL resources. A non-empty URL set on the client replaces the built host and path.
 */
package com.yy.abtest.configmanager;

import app.config.ExptConfig;
import com.example.yyabtestsdk.R;
import com.yy.abtest.core.YYABTestClient;
import com.yy.abtest.utils.ABTestLogger;
import com.yy.abtest.utils.ConfigParser;

import java.util.HashMap;
import java.util.Map;

public class ExptLayerConfigManager extends ConfigManagerBase{
    public ExptLayerConfigManager(YYABTestClient client) {
        super(client, "ABTEST_LAYER_CONFIG");
    }

    @Override
    public void getExperimentConfig() {
        ABTestLogger.info("ExptLayerConfigManager, getExperimentConfig");
        String httpUrl;
        // An empty client URL means build one: https, or http when getPaused() is true, then one
        // of four layer resources chosen by getWellatoEnabled() and debug mode, plus the fixed
        // experiment path.
        if (this.client.getUrl().equals("")) {
            String protocol = "https://";
            if (this.client.getPaused()) {
                protocol = "http://";
            }

            httpUrl = protocol + (client.getWellatoEnabled()
                    ? (this.client.getDebugMode() ? this.client.getContext().getString(R.string.International_Layer_Url_Test) : this.client.getContext().getString(R.string.International_Layer_Url))
                    : (this.client.getDebugMode() ? this.client.getContext().getString(R.string.EXP_LAYER_DATA_URL_TEST) : this.client.getContext().getString(R.string.EXP_LAYER_DATA_URL))) + "company.example/api/experiment";
            httpUrl = this.appendQuery(httpUrl, this.client.getParams());
        } else {
            // A custom URL is used as given; client params are still appended, with '&' if it
            // already carries a query.
            httpUrl = this.appendQuery(this.client.getUrl(), this.client.getParams());
        }

        ABTestLogger.info("ExptLayerConfigManager httpUrl " + httpUrl);
        // Unlike ExptConfigManager, exceptions thrown while starting the request are not caught
        // here.
        this.fetchConfig(httpUrl);
    }

    @Override
    public void onConfigResponse(String data) {
        ABTestLogger.info( "ExptLayerConfigManager, onGetConfigRes, data=" + data);
        Map<String, ExptConfig> configs = new HashMap();
        ConfigParser.parseLayerConfig(data, configs);
        ABTestLogger.info( ", onGetConfigRes configs size=" + configs.size());
        // Whole-map swap under the lock, as in the flat manager, so readers never see a partial
        // parse.
        synchronized (this) {
            this.experiments = configs;
        }
        // Reported only after the new map is visible, so a listener calling getExperiment sees the
        // fresh values.
        this.reportState("ABTEST_LAYER_CONFIG");
        this.saveConfigToDb(configs);
    }
}
