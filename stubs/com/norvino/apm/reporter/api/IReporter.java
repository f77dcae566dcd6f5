// Stand-in for the APM reporter interface of the monitoring SDK (not served): the one call that SDK users hand their return-code reports to.
package com.norvino.apm.reporter.api;

import java.util.Map;

public interface IReporter {
    /**
     * @param retCode     service channel code (for example 50600 for update downloads)
     * @param serviceName the reported service or uri
     * @param duration    time taken, in milliseconds
     * @param resultMsg   the result code as text
     * @param extParams   extra fields, may be null
     */
    void reportReturnCode(int retCode, String serviceName, long duration, String resultMsg, Map<String, String> extParams);
}
