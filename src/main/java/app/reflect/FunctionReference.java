/*
 * Function reference that works without full Kotlin reflection: it stores arity and flags on top
 * of the receiver, owner, name and signature kept by KCallableBase, compares and hashes by them,
 * and throws for the modifier queries. Comparing with a foreign KFunction and printing both fill
 * the cached reflected field lazily with the object itself, so toString falls back to fixed text
 * naming a constructor or function.
 */
package app.reflect;

import java.util.Objects;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;

public class FunctionReference extends KCallableBase implements ArityAware, KFunction {
    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
        // the lowest bit of flags marks a top-level owner
        super(receiver, ownerClass, name, signature, (flags & 1) == 1);
        this.arity = arity;
        // Bit 0 already went to topLevel above; the stored flags keep the remaining bits, so flags
        // 5 (binary 101) gives topLevel true and stored flags 2.
        this.flags = flags >> 1;
    }

    @Override
    public int getArity() {
        return arity;
    }

    public boolean isInline() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isExternal() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isOperator() { throw new KotlinReflectionNotSupportedError(); }
    public boolean isInfix() { throw new KotlinReflectionNotSupportedError(); }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof FunctionReference) {
            FunctionReference that = (FunctionReference) other;
            // Two references match when owner container, name, signature, shifted flags, arity and
            // receiver all agree; the receiver goes through Intrinsics.areEqual, so two null
            // receivers count as equal.
            return Intrinsics.areEqual(createKotlinClass(), that.createKotlinClass()) &&
                    name.equals(that.name) &&
                    signature.equals(that.signature) &&
                    flags == that.flags &&
                    arity == that.arity &&
                    Intrinsics.areEqual(receiver, that.receiver);
        }
        // Any other KFunction is asked to compare itself against the reflected form, which becomes
        // this object once the cache is filled.
        if (other instanceof KFunction) {
            KCallable reflected = this.reflected;
            if (reflected == null) {
                Objects.requireNonNull(ReflectionSupport.factory);
                this.reflected = this;
                reflected = this;
            }
            return other.equals(reflected);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only owner container, name and signature feed the hash, so references that differ only
        // in arity, flags or receiver share a hash while equals still tells them apart.
        return (((31 * (createKotlinClass() == null ? 0 : createKotlinClass().hashCode()) + name.hashCode()))) * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        KCallable reflected = this.reflected;
        if (reflected == null) {
            Objects.requireNonNull(ReflectionSupport.factory);
            this.reflected = this;
            reflected = this;
        }
        // Delegation happens only when reflected holds some other object; otherwise the name
        // decides, with "<init>" marking a constructor.
        if (reflected != this) {
            return reflected.toString();
        } else if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        } else {
            return "function " + name + " (Kotlin reflection is not available)";
        }
    }
}
