// Stands in for org.libsdl.app.SDLActivity (the SDL library's Android activity), which no registry here
// serves. A plain Activity base for the emulator screens; it loads no native library.
package org.libsdl.app;

import android.app.Activity;

/**
 * Creates no SDL surface.
 */
public class SDLActivity extends Activity {
}
