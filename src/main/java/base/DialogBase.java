package base;

/**
 * The base of DialogDefaults; it adds nothing of its own.
 */
public class DialogBase {
}
