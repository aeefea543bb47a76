/*
 * Stand-in for libhakux, the hakuX emulator core (a whole emulator with a renderer, not rebuilt
 * here). It serves the static natives of com.velvanor.x1box.hakux.HakuxCoreActivity with no
 * emulation behind them: no LAN event, frame statistics counted from the calls it gets, no
 * relaunch or quit request, the pad mask kept, rumble levels as last set (never set, so 0), and a
 * save state written as a small file at the given path. A fatal error of the core is what the
 * system properties "hakux.fatal" (its text) and "hakux.fatalKind" say: none unless set.
 */
#include <jni.h>

#include <errno.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#define PORT_COUNT 4

/* System.getProperty(name), or NULL. */
static jstring system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* nativeGetFrameStats: every call counts as a frame; the times are the gaps between calls. */
static int64_t first_call_ns;
static int64_t last_call_ns;
static int64_t frame_count;
static float last_ms;

static int pad_mask;
static int rumble_levels[PORT_COUNT];

static int64_t now_ns(void) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return (int64_t) now.tv_sec * 1000000000 + now.tv_nsec;
}

JNIEXPORT jlong JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativePollLanEvent(JNIEnv *env, jclass type) {
    (void) env;
    (void) type;
    return 0;
}

/* {fps, average ms per frame, last frame ms}; all 0 until two calls have been seen. */
JNIEXPORT jfloatArray JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeGetFrameStats(JNIEnv *env, jclass type) {
    (void) type;
    float stats[3] = {0, 0, 0};
    int64_t now = now_ns();
    pthread_mutex_lock(&lock);
    if (frame_count == 0) {
        first_call_ns = now;
    } else {
        last_ms = (float) ((double) (now - last_call_ns) / 1e6);
    }
    last_call_ns = now;
    frame_count++;
    if (frame_count > 1) {
        double average_ms = (double) (now - first_call_ns) / 1e6 / (double) (frame_count - 1);
        stats[0] = average_ms > 0 ? (float) (1000.0 / average_ms) : 0;
        stats[1] = (float) average_ms;
        stats[2] = last_ms;
    }
    pthread_mutex_unlock(&lock);
    jfloatArray result = (*env)->NewFloatArray(env, 3);
    if (result != NULL) {
        (*env)->SetFloatArrayRegion(env, result, 0, 3, stats);
    }
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeGetFatal(JNIEnv *env, jclass type) {
    (void) type;
    return system_property(env, "hakux.fatal");
}

JNIEXPORT jint JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeGetFatalKind(JNIEnv *env, jclass type) {
    (void) type;
    jstring kind = system_property(env, "hakux.fatalKind");
    if (kind == NULL) {
        return 0;
    }
    const char *text = (*env)->GetStringUTFChars(env, kind, NULL);
    jint value = (jint) atoi(text);
    (*env)->ReleaseStringUTFChars(env, kind, text);
    return value;
}

JNIEXPORT jboolean JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeGetRelaunch(JNIEnv *env, jclass type) {
    (void) env;
    (void) type;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeGetQuit(JNIEnv *env, jclass type) {
    (void) env;
    (void) type;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeSetPads(JNIEnv *env, jclass type, jint mask) {
    (void) env;
    (void) type;
    pthread_mutex_lock(&lock);
    pad_mask = mask;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeGetRumble(JNIEnv *env, jclass type, jint port) {
    (void) env;
    (void) type;
    if (port < 0 || port >= PORT_COUNT) {
        return 0;
    }
    pthread_mutex_lock(&lock);
    int level = rumble_levels[port];
    pthread_mutex_unlock(&lock);
    return level;
}

/* Makes the folders above path, like mkdir -p of its parent. */
static int make_parent_dirs(char *path) {
    for (char *p = path + 1; *p != '\0'; p++) {
        if (*p == '/') {
            *p = '\0';
            int failed = mkdir(path, 0755) != 0 && errno != EEXIST;
            *p = '/';
            if (failed) {
                return -1;
            }
        }
    }
    return 0;
}

/* Writes the stand-in core's state (the little it has) to path; null on success, else the error. */
JNIEXPORT jstring JNICALL
Java_com_velvanor_x1box_hakux_HakuxCoreActivity_nativeSaveState(JNIEnv *env, jclass type, jstring path_string) {
    (void) type;
    char message[1200];
    if (path_string == NULL) {
        return (*env)->NewStringUTF(env, "No state file path given");
    }
    const char *chars = (*env)->GetStringUTFChars(env, path_string, NULL);
    if (chars == NULL) {
        return NULL;
    }
    char *path = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, path_string, chars);
    if (path == NULL) {
        return (*env)->NewStringUTF(env, "Out of memory");
    }
    message[0] = '\0';
    if (make_parent_dirs(path) != 0) {
        snprintf(message, sizeof message, "Could not make the folder for %s: %s", path, strerror(errno));
    } else {
        FILE *file = fopen(path, "w");
        if (file == NULL) {
            snprintf(message, sizeof message, "Could not write %s: %s", path, strerror(errno));
        } else {
            pthread_mutex_lock(&lock);
            int mask = pad_mask;
            int64_t frames = frame_count;
            pthread_mutex_unlock(&lock);
            fprintf(file, "hakuX stand-in state 1\nsaved=%lld\npads=%d\nframes=%lld\n",
                    (long long) time(NULL), mask, (long long) frames);
            int failed = ferror(file);
            if (fclose(file) != 0 || failed) {
                snprintf(message, sizeof message, "Could not write %s: %s", path, strerror(errno));
            }
        }
    }
    free(path);
    return message[0] != '\0' ? (*env)->NewStringUTF(env, message) : NULL;
}
