package session;

/**
 * The component a SessionHolder waits for.
 */
public class Session {
}
