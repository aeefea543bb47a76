package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * What a ResultLauncher starts and how the activity result is read back.
 */
public abstract class ResultContract {
    // The intent to start for the given launch input.
    public abstract Intent createIntent(Context context, Object input);

    // The value handed to the callback; null when the picker was cancelled.
    public abstract Object parseResult(int resultCode, Intent data);
}
