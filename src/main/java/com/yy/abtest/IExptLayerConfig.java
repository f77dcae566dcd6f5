/*
 * Contract for one config source: start loading, look up by key, fetch fresh.
 */
package com.yy.abtest;

import app.config.ExptConfig;

public interface IExptLayerConfig {



    void init();

    ExptConfig getExperiment(String ename);

    void getExperimentConfig();

}
