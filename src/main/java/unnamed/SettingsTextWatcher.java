/*
 * Text watcher whose kind selects its target. Kinds 0 and 1 treat the target as a SettingsActivity
 * and clear the error on its Kai host or LAN host input after each edit. Any other kind treats the
 * target as a Host and forwards before-change and after-change events to its edit listener.
 * onTextChanged does nothing for any kind.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputLayout;
import com.velvanor.x1box.SettingsActivity;

public final class SettingsTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback target;

    public SettingsTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreOne(int start, int before, int count, CharSequence sequence) {
    }

    private final void ignoreTwo(int start, int before, int count, CharSequence sequence) {
    }

    private final void ignoreThree(int start, int before, int count, CharSequence sequence) {
    }

    private final void ignoreFour(int start, int before, int count, CharSequence sequence) {
    }

    private final void ignoreFive(int start, int before, int count, CharSequence sequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // The cast depends on kind: a kind of 0 or 1 with a target that is not a
                // SettingsActivity fails here with ClassCastException.
                TextInputLayout kaiHostInput = ((SettingsActivity) this.target).inputKaiHost;
                if (kaiHostInput == null) {
                    // A null input is reported through throwUninitialized with the field's name
                    // instead of being dereferenced.
                    Assertions.throwUninitialized("inputKaiHost");
                    throw null;
                }
                kaiHostInput.setError(null);
                return;
            case 1:
                TextInputLayout lanHostInput = ((SettingsActivity) this.target).inputLanHost;
                if (lanHostInput == null) {
                    Assertions.throwUninitialized("inputLanHost");
                    throw null;
                }
                lanHostInput.setError(null);
                return;
            // Any kind other than 0 or 1, such as 2, forwards the event to the Host's edit
            // listener.
            default:
                ((Host) this.target).getEditListener().onAfterTextChanged();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
        // Kinds 0 and 1 ignore this event; only the Host path gets a before-change notification.
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                ((Host) this.target).getEditListener().onBeforeTextChanged();
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
