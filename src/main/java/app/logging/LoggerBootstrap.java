/*
 * Class loading sets DEFAULT_LEVEL to 0 and builds one disabled DebugLogger, which the receiving
 * constructor ignores.
 */
package app.logging;

public final class LoggerBootstrap {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        new IgnoredLoggerClasses(new DebugLogger(false), false);
    }
}
