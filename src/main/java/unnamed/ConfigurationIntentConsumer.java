/*
 * Reports every result it accepts to the owning host's controller as a state change, whichever
 * kind it was built with; the accepted object itself is never read.
 */
package unnamed;

public final class ConfigurationIntentConsumer implements ResultConsumer {
    public final int kind;
    public final ActivityHost owner;

    public ConfigurationIntentConsumer(ActivityHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        ActivityHost owner = this.owner;
        // kind 0 receives a Configuration, any other kind an Intent
        switch (kind) {
            case 0:
                owner.controller.noteStateChange();
                break;
            default:
                owner.controller.noteStateChange();
                break;
        }
    }
}
