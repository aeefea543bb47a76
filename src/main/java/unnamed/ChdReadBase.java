/*
 * Records the identity of a referenced method on top of the arity kept by FunctionBase: an
 * optional receiver, the owner class, the method's name and signature, and flags. All of these are
 * final, so a reference never changes what it names.
 */
package unnamed;

/**
 * Base of function references: a function object that stands for a named method of owner, bound
 * to a receiver or unbound. name and signature name the method, e.g. "read" and "read(JI)[B".
 */
public abstract class ChdReadBase extends FunctionBase {
    /** The bound receiver, or null for an unbound reference. */
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public ChdReadBase(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity);
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    /**
     * Builds an unbound reference by delegating with a null receiver and kind 0.
     */
    public ChdReadBase(int arity, Class owner, String name, String signature, int flags) {
        this(arity, null, owner, name, signature, flags, 0);
    }

    @Override
    public String toString() {
        // Shows only the method name, e.g. "function read", leaving out the owner and the
        // signature.
        return "function " + this.name;
    }
}
