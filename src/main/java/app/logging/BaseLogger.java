/*
 * Wraps android.util.Log behind an on/off switch. Every logging call checks isLoggable first, then
 * builds the text as prefix plus message, formatted when arguments are given, and prints it under
 * the subclass's tag. Subclasses supply the prefix, the tag and the formatting, and a formatting
 * failure never reaches the caller.
 */
package app.logging;

import android.util.Log;

public abstract class BaseLogger {
    /**
     * volatile so that enable or disable on one thread is seen by logging calls on other threads
     * without locking.
     */
    private volatile boolean enabled = false;

    public BaseLogger(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * A null message is logged as the prefix alone.
     */
    private String buildMessage(String message) {
        return getPrefix() + nullToEmpty(message);
    }

    private static String nullToEmpty(String message) {
        return message == null ? "" : message;
    }


    public abstract String getPrefix();

    public void log(int level, String message) {

        // When logging is disabled no text is built at all.
        if (isLoggable()) {
            Log.println(level, getTag(), buildMessage(message));
        }
    }


    public void logFormatted(int level, String message, Object... args) {

        if (isLoggable()) {
            Log.println(level, getTag(), buildFormattedMessage(message, args));
        }
    }


    public abstract String getTag();

    private String buildFormattedMessage(String message, Object[] args) {
        // Any Throwable from formatMessage, such as a bad format specifier, is swallowed, and only
        // defaultTag is logged, which is the prefix unless overridden.
        try {
            return getPrefix() + formatMessage(nullToEmpty(message), args);
        } catch (Throwable th) {
            return defaultTag();
        }
    }

    public void logThrowable(int level, Throwable th, String message) {

        if (isLoggable()) {
            // The stack trace goes on a new line after the message, within a single Log entry.
            Log.println(level, getTag(), buildMessage(message) + '\n' + Log.getStackTraceString(th));
        }
    }

    public void info(String message) {
        log(Log.INFO, message);
    }

    public void error(String message) {
        log(Log.ERROR, message);
    }

    public void warn(String message) {
        log(Log.WARN, message);
    }

    public void infoFormatted(String message, Object... args) {
        logFormatted(Log.INFO, message, args);
    }

    public void errorFormatted(String message, Object... args) {
        logFormatted(Log.ERROR, message, args);
    }

    public void warnFormatted(String message, Object... args) {
        logFormatted(Log.WARN, message, args);
    }

    public void errorWithThrowable(Throwable th, String message) {
        logThrowable(Log.ERROR, th, message);
    }

    public void errorWithThrowableFormatted(Throwable th, String message, Object... args) {
        if (isLoggable()) Log.println(Log.ERROR,
                getTag(), buildFormattedMessage(message, args) + '\n' + Log.getStackTraceString(th));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String defaultTag() {
        return getPrefix();
    }


    public abstract String formatMessage(String message, Object[] args);

    public void disable() {
        this.enabled = false;
    }

    public void warnWithArgs(String message, Object... args) {
        logFormatted(Log.WARN, message, args);
    }

    public void enable() {
        this.enabled = true;
    }

    /**
     * Returns the same flag as isEnabled; a subclass may override it to add conditions.
     */
    public boolean isLoggable() {
        return enabled;
    }
}
