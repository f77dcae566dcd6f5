// Stand-in for the statistics SDK's APM reporter (not served): return-code reports go to the statistics SDK stand-in, which keeps them in the local log.
package com.yy.hiidostatis.apm;

import com.norvino.apm.reporter.api.IReporter;
import com.yy.hiidostatis.api.WellatoSDK;

import java.util.Map;

public class WellatoApmReporter implements IReporter {

    @Override
    public void reportReturnCode(int retCode, String serviceName, long duration, String resultMsg, Map<String, String> extParams) {
        String uri = serviceName;
        if (extParams != null && !extParams.isEmpty()) {
            uri = serviceName + " " + extParams;
        }
        WellatoSDK.instance().reportReturnCode(retCode, uri, duration, resultMsg);
    }
}
