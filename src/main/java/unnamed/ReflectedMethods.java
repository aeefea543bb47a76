/*
 * Immutable holder for three Method references, stored in constructor order as primary, secondary
 * and tertiary; none is checked for null.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Holds three reflectively resolved methods.
 */
public final class ReflectedMethods {
    public final Method primaryMethod;
    public final Method secondaryMethod;
    public final Method tertiaryMethod;
    public ReflectedMethods(Method primary, Method secondary, Method tertiary) {
        this.primaryMethod = primary;
        this.secondaryMethod = secondary;
        this.tertiaryMethod = tertiary;
    }
}
