/*
 * Adds nothing of its own and inherits the static helpers of IterablesBase and ListsBase.
 */
package app.collections;

public class ExtendedBase extends IterablesBase {
}
