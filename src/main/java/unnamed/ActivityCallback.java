package unnamed;

import android.app.Activity;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.MainActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * kind picks the behaviour. 0 and 1 post an ActivityTask to a GameLibraryActivity's UI thread; any
 * other kind handles a loader choice in a MainActivity. data and payload must have the types their
 * kind casts to, or a ClassCastException follows.
 */
public final class ActivityCallback implements OneArgFunction {
    public final int kind;
    public final Activity activity;
    public final Object data;
    public final Serializable payload;

    /**
     * Always kind 1, with payload and data both strings.
     */
    public ActivityCallback(GameLibraryActivity gameLibraryActivity, String payload, String data) {
        this.kind = 1;
        this.activity = gameLibraryActivity;
        this.payload = payload;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.activity;
                File file = (File) this.data;
                String str = (String) this.payload;
                // obj must be a non-null Boolean. The result is applied on the UI thread through
                // runOnUiThread.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                byte[] bytes = GameLibraryActivity.SHARED_BYTES;
                gameLibraryActivity.runOnUiThread(new ActivityTask(booleanValue, gameLibraryActivity, file, str));
                break;
            case 1:
                GameLibraryActivity gameLibraryActivity2 = (GameLibraryActivity) this.activity;
                String first = (String) this.payload;
                String second = (String) this.data;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                byte[] bytes2 = GameLibraryActivity.SHARED_BYTES;
                gameLibraryActivity2.runOnUiThread(new ActivityTask(booleanValue2, gameLibraryActivity2, first, second));
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                List list = (List) this.data;
                DialogHolder dialogHolder = (DialogHolder) this.payload;
                LoaderOption loaderOption = (LoaderOption) obj;
                ArrayList arrayList = MainActivity.SHARED_LIST;
                // Picks the first pair whose value is the same instance as the chosen option, not
                // an equal one. Its flag is set before the dialog closes and the option's action
                // runs.
                for (ValueFlagPair pair : (Iterable<ValueFlagPair>) list) {
                    if (pair.value == loaderOption) {
                        mainActivity.selectedFlag = pair.flag;
                        Object dialog = dialogHolder.value;
                        if (dialog == null) {
                            Assertions.throwUninitialized("dialog");
                            throw null;
                        }
                        ((AlertDialogCompat) dialog).dismiss();
                        loaderOption.onSelect.invoke();
                        return Unit.a;
                    }
                }
                // An option missing from the list leaves the flag unchanged and the dialog open.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return Unit.a;
    }

    public ActivityCallback(Activity activity, Object obj, Serializable serializable, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = obj;
        this.payload = serializable;
    }
}
