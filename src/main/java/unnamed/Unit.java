/*
 * The private constructor leaves INSTANCE as the only Unit; toString prints "Unit".
 */
package unnamed;

/**
 * The single "no meaningful value" result returned by functions that act only through side effects.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
