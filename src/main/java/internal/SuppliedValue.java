package internal;

/**
 * The value AttrRegistry's supplier hands out.
 */
public class SuppliedValue {
}
