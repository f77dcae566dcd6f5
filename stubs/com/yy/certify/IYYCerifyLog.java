// Stand-in for the certification SDK (not served): the log sink the host gives the SDK.
package com.yy.certify;

public interface IYYCerifyLog {
    void debug(String tag, String msg);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
