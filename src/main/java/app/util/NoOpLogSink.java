package app.util;

/**
 * Discards every message; the class name passed in is ignored.
 */
public class NoOpLogSink extends LogSink {
    public NoOpLogSink(String className) {
        // Intentionally empty
    }

    @Override
    public void debug(String format) {}

    @Override
    public void error(String format) {}

    @Override
    public void warn(String format) {}
}
