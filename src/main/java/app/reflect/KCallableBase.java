package app.reflect;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import reflection.CallableElement;
import reflection.DeclarationContainer;

public abstract class KCallableBase implements CallableElement, Serializable {

    public final Object receiver;

    public final Class ownerClass;

    public final String name;

    public final String signature;

    public final boolean topLevel;

    /**
     * Transient, so the cached reflected element is not serialized and is filled again when
     * needed.
     */
    public transient CallableElement reflected;

    public static class NoReceiver implements Serializable {
        public static final NoReceiver instance = new NoReceiver();
        /**
         * readResolve keeps NoReceiver a single instance after deserialization, so identity checks
         * on it still hold.
         */
        private Object readResolve() throws ObjectStreamException {
            return instance;
        }
    }

    public DeclarationContainer createKotlinClass() {
        // A null owner gives null. Top-level owners get a ClassReference with an empty module
        // name, and all others go through createKClass.
        if (ownerClass == null) return null;
        if (topLevel) {
            Objects.requireNonNull(ReflectionSupport.factory);
            return new ClassReference(ownerClass, "");
        }
        return ReflectionSupport.createKClass(ownerClass);
    }

    public KCallableBase(Object receiver, Class ownerClass, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }
}
