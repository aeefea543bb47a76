/*
 * Stand-in for libSDL3, the SDL 3 library the emulator's native code is linked against (it is not
 * rebuilt here). XboxSaveManager$NativeBridge and XboxInsigniaHelper$NativeBridge load it before
 * libxemu; this stand-in only has to load. It declares no Java natives.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
