/*
 * Calls a public no-argument method by name through reflection. The method is looked up again on
 * every call, and its failures are reported as unchecked exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A reference to a no-argument method bound to receiver: invoke() calls owner's method name on
 * receiver and returns its result (Unit.INSTANCE for a void method). signature, flags and kind
 * describe the reference and are kept as given.
 */
public final class FunctionRef extends FunctionBase implements Task {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int extraFlags;
    public final int kind;

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity);
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            // getMethod finds only public methods, inherited ones included, and with no parameter
            // types given it matches only the no-argument overload.
            Method method = owner.getMethod(name);
            // For a static method, reflection ignores the receiver.
            Object result = method.invoke(receiver);
            // Reflection returns null for a void method, so Unit.INSTANCE is returned in its place
            // and every call yields a non-null result.
            return method.getReturnType() == void.class ? Unit.INSTANCE : result;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The called method's own exception is unwrapped, so callers see it directly; a
            // checked one is wrapped in RuntimeException because invoke declares none.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            // Lookup and access failures, such as a missing or non-public method, become an
            // IllegalStateException that names the method.
            throw new IllegalStateException("Cannot call " + owner.getName() + "." + name, e);
        }
    }
}
