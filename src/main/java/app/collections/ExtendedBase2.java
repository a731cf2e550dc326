/*
 * Adds nothing of its own; TextJoiner extends it to reach the inherited collection helpers.
 */
package app.collections;

public class ExtendedBase2 extends ExtendedBase {
}
