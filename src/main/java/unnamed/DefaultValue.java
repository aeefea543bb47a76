/*
 * A stateless singleton with a private constructor; code compares against INSTANCE by identity,
 * and toString gives a readable name.
 */
package unnamed;

/**
 * A value with no state; INSTANCE is the only instance.
 */
public final class DefaultValue {
    public static final DefaultValue INSTANCE = new DefaultValue();

    private DefaultValue() {
    }

    @Override
    public String toString() {
        return "DefaultValue";
    }
}
