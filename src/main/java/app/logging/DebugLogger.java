/*
 * Logs under the AppMetricaDebug tag with no prefix, and formats each message as the thread id,
 * the calling class and method, then the text.
 */
package app.logging;

import java.util.Locale;

public class DebugLogger extends BaseLogger {
    public DebugLogger(boolean isEnabled) {
        super(isEnabled);
    }

    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public String getTag() {
        return "AppMetricaDebug";
    }

    @Override
    public String formatMessage(String message, Object[] args) {
        // Formatting is skipped when there are no args, so a message containing '%' prints as
        // written.
        if (args != null && args.length != 0) {
            message = String.format(Locale.US, message, args);
        }
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // Stays "<unknown>" when the stack has five or fewer frames or when every frame from index
        // 5 on belongs to an ignored class.
        String className = "<unknown>";
        // Skips logging frames to find the calling class and method
        for (int i = 5; i < stackTrace.length; i++) {
            String className2 = stackTrace[i].getClassName();
            if (!IgnoredLoggerClasses.ignoredClassNames.contains(className2)) {
                className = stackTrace[i].getClassName();
                // Keeps what follows the last '.' and then the last '$': frame a.b.Outer$Inner in
                // method run gives "Inner.run", and on thread 12 the line reads "[12] Inner.run:
                // msg".
                String substring = className.substring(className.lastIndexOf(46) + 1);
                className = new StringBuilder(substring.substring(substring.lastIndexOf(36) + 1)).append(".")
                        .append(stackTrace[i].getMethodName()).toString();
                break;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s", Long.valueOf(Thread.currentThread().getId()), className, message);
    }
}
