/*
 * Supplies a value when invoked. Only kind 3 is handled: it returns the private "x1box_prefs"
 * preferences of the Context held in target.
 */
package unnamed;

import android.content.Context;

/**
 * A value source for a LazyValue, chosen by kind. Kind 3 gives the app's "x1box_prefs"
 * SharedPreferences of the context in target.
 */
public final class ChecksumFileSource implements Task {
    public final int kind;
    public final Object target;

    public ChecksumFileSource(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3:
                return ((Context) this.target).getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
            default:
                // Any other kind fails when invoke runs, not at construction, so a wrong kind goes
                // unnoticed until the value is asked for.
                throw new IllegalArgumentException("Unknown source kind " + this.kind);
        }
    }
}
