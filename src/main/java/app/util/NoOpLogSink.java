/*
 * Implements the mp4parser logger so that every debug, warning and error message is discarded, and
 * the class name is ignored.
 */
package app.util;

public class NoOpLogSink extends com.googlecode.mp4parser.util.Logger {
    public NoOpLogSink(String className) {
        // Intentionally empty
    }

    @Override
    public void logDebug(String format) {}

    @Override
    public void logError(String format) {}

    @Override
    public void logWarn(String format) {}
}
