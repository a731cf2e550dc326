package shared;

/**
 * The shared helper AttrRegistry keeps.
 */
public class SharedHelper {
}
