package app.logging;

/**
 * Marks the SDK's logger classes; DebugLogger skips their stack frames when it looks for the
 * caller.
 */
public interface Logger {
}
