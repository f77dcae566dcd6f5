/*
 * Creates a new LoggerImpl on every call, named either by the given class's simple name or by the
 * given string as is.
 */
package app.logging;

import net.renvetro.ILoggerFactory;
import net.renvetro.SLogBinder;

public class LoggerFactory implements ILoggerFactory {

    @Override
    public SLogBinder.SLogBindLogger getLogger(Class clazz) {
        return new LoggerImpl(clazz.getSimpleName());
    }

    @Override
    public SLogBinder.SLogBindLogger getLogger(String className) {
        return new LoggerImpl(className);
    }
}
