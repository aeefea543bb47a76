/*
 * Contract for the system create-document picker. CATEGORY_OPENABLE limits it to documents that
 * can be opened as streams, so the returned Uri can be written. Any result other than RESULT_OK,
 * or a missing intent, yields null, which callers treat as cancelled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Lets the user create a document of the given MIME type. The launch input is the suggested file
 * name; the result is the new document's Uri, or null when cancelled.
 */
public final class SaveFileContract extends ResultContract {
    public final String mimeType;

    public SaveFileContract(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(this.mimeType);
        // input must be a String or null; any other type fails the cast.
        intent.putExtra(Intent.EXTRA_TITLE, (String) input);
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }
}
