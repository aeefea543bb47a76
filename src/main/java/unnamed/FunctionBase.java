/*
 * Holds the argument count of a function object. Subclasses pass it once through the constructor,
 * and it cannot change afterwards.
 */
package unnamed;

import java.io.Serializable;

/**
 * Base of function objects: keeps the number of arguments the function takes.
 */
public abstract class FunctionBase implements Serializable {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
