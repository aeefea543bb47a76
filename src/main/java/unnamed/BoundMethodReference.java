/*
 * Sends a Callback invocation to one fixed method of receiver, chosen by the integer kind given at
 * construction. invoke casts receiver and argument to the types that kind expects. It returns the
 * method's result, or Unit.INSTANCE for methods that return nothing. owner, name, signature and
 * flags only describe the reference, and toString uses name.
 */
package unnamed;

import com.velvanor.x1box.SetupWizardActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.Map;

/**
 * A reference to a one-argument method of a bound receiver (receiver::name), callable as a
 * Callback. kind selects the method; owner, name and signature describe it. Kinds 11 and 12 are
 * the setup wizard's flash and MCPX checks (FileFingerprint -> error text or null); kinds 1-4 are
 * the core screen's runHotkey, showMenuDialog, captureFrame and restartInto, kind 7 the hotkey
 * handler's setBindings.
 */
public final class BoundMethodReference extends FunctionBase implements Callback {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int kind;

    /**
     * arity is handed to FunctionBase; the seventh argument is accepted but not stored.
     */
    public BoundMethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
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
        // No check comes before the casts, so a receiver or argument of the wrong type for kind
        // surfaces as a ClassCastException.
        switch (this.kind) {
            case 1:
                ((HakuxCoreActivity) this.receiver).runHotkey((HotkeyItem) arg);
                return Unit.INSTANCE;
            case 2:
                return ((HakuxCoreActivity) this.receiver).showMenuDialog((DialogBuilder) arg);
            case 3:
                ((HakuxCoreActivity) this.receiver).captureFrame((Callback) arg);
                return Unit.INSTANCE;
            case 4:
                ((HakuxCoreActivity) this.receiver).restartInto((String) arg);
                return Unit.INSTANCE;
            case 7:
                ((GamepadComboHandler) this.receiver).setBindings((Map) arg);
                return Unit.INSTANCE;
            case 11:
                return ((SetupWizardActivity) this.receiver).validateSelectedFlashFile((FileFingerprint) arg);
            case 12:
                return ((SetupWizardActivity) this.receiver).validateSelectedMcpxFile((FileFingerprint) arg);
            default:
                // Kinds with no case, such as 5, 6 or 8 to 10, end here; the message includes name
                // to identify the reference.
                throw new IllegalStateException("No method reference of kind " + this.kind + " (" + this.name + ")");
        }
    }

    @Override
    public String toString() {
        return "function " + this.name;
    }
}
