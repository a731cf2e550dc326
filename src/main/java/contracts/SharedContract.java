package contracts;

/**
 * Marks a shared singleton merged into AttrRegistry.
 */
public interface SharedContract {
}
