package suppliers;

/**
 * Supplies a new instance on each call.
 */
public interface InstanceSupplier {
	Object get();
}
