/*
 * Receives conversion progress from the native converter as current and total counts.
 */
package com.velvanor.x1box;

public interface XisoProgressCallback {
    void onProgress(int current, int total);
}
