/*
 * Adapts the mp4parser logging interface to java.util.logging, sending debug, warning and error
 * messages to a JDK Logger for the given class name at FINE, WARNING and SEVERE.
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JulLogSink extends com.googlecode.mp4parser.util.Logger {
    public Logger logger;

    /**
     * Creates the sink for given class name
     */
    public JulLogSink(String className) {
        this.logger = Logger.getLogger(className);
    }

    @Override
    public void logDebug(String format) {
        logger.log(Level.FINE, format);
    }

    @Override
    public void logError(String format) {
        logger.log(Level.SEVERE, format);
    }

    @Override
    public void logWarn(String format) {
        logger.log(Level.WARNING, format);
    }
}
