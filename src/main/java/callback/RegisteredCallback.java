package callback;

/**
 * The component a CallbackHolder waits for.
 */
public class RegisteredCallback {
}
