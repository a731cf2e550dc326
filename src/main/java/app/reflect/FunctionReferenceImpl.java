/*
 * Function reference with no bound receiver; it passes NoReceiver.instance upward along with its
 * other arguments unchanged.
 */
package app.reflect;

public class FunctionReferenceImpl extends FunctionReference {

public FunctionReferenceImpl(int arity, Class owner, String name, String descriptor, int flags) {
        super(arity, NoReceiver.instance, owner, name, descriptor, flags);
    }
}
