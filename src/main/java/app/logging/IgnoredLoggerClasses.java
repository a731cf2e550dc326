package app.logging;

import java.util.Arrays;
import java.util.List;

/**
 * Arrays.asList gives a fixed-size list, so adding a name throws UnsupportedOperationException.
 * DebugLogger reads this list when looking for the caller.
 */
public class IgnoredLoggerClasses {
    // Stack frames of these classes are skipped when looking for the caller
    public static final List<String> ignoredClassNames =
            Arrays.asList(
                    IgnoredLoggerClasses.class.getName(),
                    AttrRegistry.class.getName(),
                    Logger.class.getName());

    /**
     * The logger and the flag are ignored.
     */
    public IgnoredLoggerClasses(BaseLogger logger, boolean enabled) {
    }
}
