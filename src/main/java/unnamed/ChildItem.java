/*
 * A mutable one-value box that stays null until something stores a value in it.
 */
package unnamed;

/**
 * One slot of a registrar built with a slot count; empty until filled.
 */
public final class ChildItem {
    public Object value;
}
