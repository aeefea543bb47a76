/*
 * Read access to a content transfer's clip, flags and source, plus conversion to the platform
 * ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    ClipData getClip();
    int getFlags();
    int getSource();
    ContentInfo toContentInfo();
}
