/*
 * Builds the system picker Intent for the chosen kind and turns the returned Intent into that
 * kind's result. createIntent casts input to the type its kind expects, so an input of the wrong
 * type fails with a ClassCastException. Every kind other than 0, 1 and 2 builds a GET_CONTENT
 * intent. parseResult treats anything but RESULT_OK with data as a cancel.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The system pickers, chosen by kind:
 * 0 several documents (input: String[] MIME types; result: a List of Uris, empty when cancelled),
 * 1 one document (input: String[] MIME types; result: a Uri),
 * 2 a folder tree (input: the Uri to start in, or null; result: the tree Uri),
 * 3 content of one MIME type (input: a MIME type String such as "image/*"; result: a Uri).
 * Single results are null when the picker was cancelled.
 */
public final class DirectoryPickerContract extends ResultContract {
    public static final int OPEN_MULTIPLE = 0;
    public static final int OPEN_DOCUMENT = 1;
    public static final int OPEN_TREE = 2;
    public static final int GET_CONTENT = 3;

    /**
     * Fixed at construction; createIntent and parseResult both switch on it, so one instance
     * always builds and parses the same picker.
     */
    public final int kind;

    public DirectoryPickerContract(int kind) {
        this.kind = kind;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent;
        switch (this.kind) {
            case OPEN_MULTIPLE:
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Lets the user pick several documents; parseResult then reads them from ClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                setMimeTypes(intent, (String[]) input);
                return intent;
            case OPEN_DOCUMENT:
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                setMimeTypes(intent, (String[]) input);
                return intent;
            case OPEN_TREE:
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                if (input != null) {
                    // Without an initial Uri no start folder is requested.
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, (Uri) input);
                }
                return intent;
            default:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Only documents that can be opened as streams are offered.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType((String) input);
                return intent;
        }
    }

    // One type goes in setType; several go in EXTRA_MIME_TYPES under the catch-all type.
    private static void setMimeTypes(Intent intent, String[] mimeTypes) {
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes != null && mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
            if (mimeTypes != null) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        }
    }

    @Override
    public final Object parseResult(int resultCode, Intent data) {
        // A non-OK code or missing data counts as a cancel: null for the single kinds, an empty
        // list for kind 0.
        boolean ok = resultCode == Activity.RESULT_OK && data != null;
        if (this.kind != OPEN_MULTIPLE) {
            return ok ? data.getData() : null;
        }
        List<Uri> uris = new ArrayList<>();
        if (!ok) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        // A multi-select result carries its Uris in ClipData; items without a Uri are skipped.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
