// Stand-in for the certification SDK (not served): the statistics sink the host gives the SDK.
package com.yy.certify;

import java.util.Map;

public interface IYYCertifyReport {
    void reportStatisticContent(String act, Map<String, String> content);

    void reportReturnCode(int scode, String uri, long timeConsumption, String returnCode);

    void reportCount(int scode, String uri, String label, long count);

    void reportCount(int scode, String uri, String label, long count, int times);
}
