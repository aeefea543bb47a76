/*
 * Names an untyped ArrayList so callers can presize it; it adds no behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A growable list built up by its caller and then handed on (menu entries of a game, folders to
 * clear). The constructor takes the initial capacity.
 */
public final class GameList extends ArrayList<Object> {
    public GameList(int capacity) {
        super(capacity);
    }
}
