/*
 * Creates one LoggerFactory up front and returns that same instance on every request for a
 * factory.
 */
package app.logging;

import net.renvetro.ILoggerFactory;
import net.renvetro.SLogBinder;

public class LoggerBinder implements SLogBinder {
    public ILoggerFactory loggerFactory;

    public LoggerBinder() {
        loggerFactory = new LoggerFactory();
    }

    @Override
    public ILoggerFactory getILoggerFactory() {
        return loggerFactory;
    }
}
