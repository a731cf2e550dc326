package app.logging;

import java.util.Arrays;
import java.util.List;

import internal.InternalLogger;

import reporting.ReportLogger;

/**
 * Arrays.asList gives a fixed-size list, so adding a name throws UnsupportedOperationException.
 * DebugLogger reads this list when looking for the caller.
 */
public class IgnoredLoggerClasses {
    // Stack frames of these classes are skipped when looking for the caller
    public static final List<String> ignoredClassNames =
            Arrays.asList(
                    IgnoredLoggerClasses.class.getName(),
                    tracing.TraceLogger.class.getName(),
                    ReportLogger.class.getName(),
                    InternalLogger.class.getName(),
                    androidx.lifecycle.p_2.class.getName(),
                    AttrRegistry.class.getName(),
                    Logger.class.getName());

    /**
     * The logger and the flag are ignored; constructing only creates a LoggerSetup.
     */
    public IgnoredLoggerClasses(BaseLogger logger, boolean enabled) {
        new setup.LoggerSetup();
    }
}
