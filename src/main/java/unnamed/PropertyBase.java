/*
 * Holds the fixed identity of a property reference: bound receiver, declaring class, name and JVM
 * signature, all set once by the constructor. reflected is the one mutable field and starts null.
 */
package unnamed;

/**
 * Base of a property reference: the receiver it is bound to, the class that declares the
 * property, its name and JVM signature. reflected caches the reflected form once computed.
 */
public abstract class PropertyBase {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public KReflect reflected;

    public PropertyBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /** The declaring class; for a top-level property, the file class itself. */
    public Class getOwner() {
        return owner;
    }
}
