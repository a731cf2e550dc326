/*
 * Checked cast for function objects: the object comes back unchanged when it is null or a Kotlin
 * Function of the wanted arity, and otherwise a ClassCastException naming the matching FunctionN
 * type is thrown.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;

import kotlin.Function;

import kotlin.jvm.internal.TypeIntrinsics;

public class FunctionTypeChecker {

    // Lets null through; otherwise the object must be a function whose arity matches
    public static Object checkFunctionCast(Object obj, int arity) {
        // Arity comes from getArity when the object is ArityAware; otherwise the first matching
        // interface from Function0 up to Function22 decides, and anything else yields -1. Example:
        // a plain Function2 lambda checked with arity 2 passes, while the same lambda checked with
        // arity 3 fails.
        boolean isCorrectFunctionType = obj == null || (
                obj instanceof Function
                        && ((obj instanceof ArityAware ? ((ArityAware) obj).getArity() : ((obj instanceof Function0) ? 0 : (obj instanceof Function1) ? 1 : (obj instanceof Function2) ? 2 : (obj instanceof Function3) ? 3 : (obj instanceof Function4) ? 4 : (obj instanceof Function5) ? 5 : (obj instanceof Function6) ? 6 : (obj instanceof Function7) ? 7 : (obj instanceof Function8) ? 8 : (obj instanceof Function9) ? 9 : (obj instanceof Function10) ? 10 : (obj instanceof Function11) ? 11 : (obj instanceof Function12) ? 12 : (obj instanceof Function13) ? 13 : (obj instanceof Function14) ? 14 : (obj instanceof Function15) ? 15 : (obj instanceof Function16) ? 16 : (obj instanceof Function17) ? 17 : (obj instanceof Function18) ? 18 : (obj instanceof Function19) ? 19 : (obj instanceof Function20) ? 20 : (obj instanceof Function21) ? 21 : (obj instanceof Function22) ? 22 : -1)) == arity)
        );
        if (isCorrectFunctionType) {
            return obj;
        } else {
            String funName = "kotlin.jvm.functions.Function" + arity;
            // Only reached for a non-null obj, because null passes the check above, so getClass
            // cannot hit null here.
            String objectName = obj.getClass().getName();
            ClassCastException exception = new ClassCastException(objectName + " cannot be cast to " + funName);
            // throwCce throws the exception itself; the throw after it only marks this branch as
            // ending for the compiler.
            TypeIntrinsics.throwCce(exception);
            throw exception;
        }
    }
}
