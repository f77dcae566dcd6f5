/*
 * Fetches the flat experiment config under the name ABTEST_CONFIG. It builds the request URL from
 * client settings and hands it to fetchConfig, then parses the reply with parseExperimentConfig
 * and installs, announces and stores the result. Unlike the layer manager, it never reads
 * client.getUrl().
 */
package com.yy.abtest.configmanager;

import app.config.ExptConfig;
import com.example.yyabtestsdk.R;
import com.yy.abtest.core.YYABTestClient;
import com.yy.abtest.utils.ABTestLogger;
import com.yy.abtest.utils.ConfigParser;

import java.util.HashMap;
import java.util.Map;

public class ExptConfigManager extends ConfigManagerBase{
    public ExptConfigManager(YYABTestClient client) {
        super(client, "ABTEST_CONFIG");
    }

    /**
     * Uses https, or http when getPaused() is true. The host resource is picked by
     * getWellatoEnabled() and debug mode, then "company.example/convert" and the client params are
     * appended.
     */
    @Override
    public void getExperimentConfig() {
        ABTestLogger.info( "ExptConfigManager, getExperimentConfig");

        String protocol = "https://";
        if (this.client.getPaused()) {
            protocol = "http://";
        }

        // Example: with international off and debug on, the URL is protocol + the
        // EXP_DATA_URL_TEST resource + the fixed path; turning debug off picks EXP_DATA_URL
        // instead.
        String httpUrl = protocol + (client.getWellatoEnabled()
                ? (this.client.getDebugMode() ? this.client.getContext().getString(R.string.International_Url_Test) : this.client.getContext().getString(R.string.International_Url))
                : (this.client.getDebugMode() ? this.client.getContext().getString(R.string.EXP_DATA_URL_TEST) : this.client.getContext().getString(R.string.EXP_DATA_URL))) + "company.example/convert";
        httpUrl = this.appendQuery(httpUrl, this.client.getParams());
        ABTestLogger.info("ExptConfigManager httpUrl " + httpUrl);
        // Only exceptions thrown while starting the request land here; failures reported later by
        // the HTTP callback go through notifyConfigReady instead.
        try {
            this.fetchConfig(httpUrl);
        } catch (Exception ex) {
            ABTestLogger.info("x-traceid " + ex.getMessage());
        }
    }

    @Override
    public void onConfigResponse(String data) {
        ABTestLogger.info("ExptConfigManager, onGetConfigRes, data=" + data);
        // Parsed into a fresh map and swapped in whole under the lock, so getExperiment sees
        // either the old map or the complete new one, never a half-filled one.
        Map<String, ExptConfig> configs = new HashMap();
        ConfigParser.parseExperimentConfig(data, configs);
        ABTestLogger.info("ExptConfigManager, onGetConfigRes configs size=" + configs.size());
        synchronized (this) {
            this.experiments = configs;
        }
        // Readiness is reported before the asynchronous save starts, so the store may still hold
        // older data when listeners react.
        this.reportState("ABTEST_CONFIG");
        this.saveConfigToDb(configs);
    }
}
