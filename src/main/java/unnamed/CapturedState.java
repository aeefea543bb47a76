/*
 * Lets lambdas and listeners set a flag that the code creating them reads later; toString prints
 * true or false.
 */
package unnamed;

import java.io.Serializable;

/**
 * A mutable boolean shared between a method and the callbacks it creates.
 */
public final class CapturedState implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
