package unnamed;

import com.velvanor.x1box.SetupWizardActivity;

/**
 * A reference to a one-argument method of a bound receiver (receiver::name), callable as a
 * Callback. kind selects the method; owner, name and signature describe it. Kinds 11 and 12 are
 * the setup wizard's flash and MCPX checks (FileFingerprint -> error text or null); the emulator
 * screen's references (kinds 1-4, 7) are added with that screen.
 */
public final class dx extends FunctionBase implements Callback {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int kind;

    public dx(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity);
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 11:
                return ((SetupWizardActivity) this.receiver).validateSelectedFlashFile((FileFingerprint) arg);
            case 12:
                return ((SetupWizardActivity) this.receiver).validateSelectedMcpxFile((FileFingerprint) arg);
            default:
                throw new IllegalStateException("No method reference of kind " + this.kind + " (" + this.name + ")");
        }
    }

    @Override
    public String toString() {
        return "function " + this.name;
    }
}
