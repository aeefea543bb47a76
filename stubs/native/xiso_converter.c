/*
 * Stand-in for libxiso_converter, the native ISO -> XISO converter (not rebuilt here). It serves
 * com.velvanor.x1box.XisoConverterNative.nativeConvertIsoToXisoWithProgress plainly: it copies the
 * game partition of a disc image to the output file. An image whose XDVDFS volume descriptor
 * ("MICROSOFT*XBOX*MEDIA") is at 0x10000 is already an XISO and is copied whole; a full disc image
 * whose game partition starts at 0x18300000 (descriptor at 0x18310000) is copied from there. The
 * callback's onProgress(current, total) gets the progress in 2048-byte sectors. Returns null on
 * success, else the error text (the partial output is deleted).
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define SECTOR_SIZE 2048
#define DESCRIPTOR_OFFSET 0x10000LL
#define GAME_PARTITION_OFFSET 0x18300000LL
#define CHUNK_SIZE (1024 * 1024)

static const char MAGIC[] = "MICROSOFT*XBOX*MEDIA";

static int has_descriptor(int fd, int64_t partition) {
    char bytes[sizeof MAGIC - 1];
    return pread(fd, bytes, sizeof bytes, partition + DESCRIPTOR_OFFSET) == (ssize_t) sizeof bytes
            && memcmp(bytes, MAGIC, sizeof bytes) == 0;
}

static char *copy_string(JNIEnv *env, jstring string) {
    if (string == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
    if (chars == NULL) {
        return NULL;
    }
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, string, chars);
    return copy;
}

static int write_all(int fd, const char *data, size_t length) {
    while (length > 0) {
        ssize_t written = write(fd, data, length);
        if (written < 0 && errno == EINTR) {
            continue;
        }
        if (written < 0) {
            return -1;
        }
        data += written;
        length -= (size_t) written;
    }
    return 0;
}

/* The conversion; the error text goes to message, which stays empty on success. */
static void convert(JNIEnv *env, const char *input, const char *output, jobject callback,
                    char *message, size_t message_size) {
    int in = open(input, O_RDONLY);
    if (in < 0) {
        snprintf(message, message_size, "Cannot open %s: %s", input, strerror(errno));
        return;
    }
    struct stat st;
    if (fstat(in, &st) != 0) {
        snprintf(message, message_size, "Cannot read %s: %s", input, strerror(errno));
        close(in);
        return;
    }
    int64_t start;
    if (has_descriptor(in, 0)) {
        start = 0;
    } else if (has_descriptor(in, GAME_PARTITION_OFFSET)) {
        start = GAME_PARTITION_OFFSET;
    } else {
        snprintf(message, message_size, "Not an Xbox disc image (no XDVDFS volume descriptor)");
        close(in);
        return;
    }
    jmethodID on_progress = NULL;
    if (callback != NULL) {
        jclass type = (*env)->GetObjectClass(env, callback);
        on_progress = (*env)->GetMethodID(env, type, "onProgress", "(II)V");
        (*env)->DeleteLocalRef(env, type);
        if (on_progress == NULL) {
            close(in);
            return; /* NoSuchMethodError is pending */
        }
    }
    int out = open(output, O_WRONLY | O_CREAT | O_TRUNC, 0644);
    if (out < 0) {
        snprintf(message, message_size, "Cannot create %s: %s", output, strerror(errno));
        close(in);
        return;
    }
    int64_t length = (int64_t) st.st_size - start;
    jint total = (jint) ((length + SECTOR_SIZE - 1) / SECTOR_SIZE);
    char *buffer = malloc(CHUNK_SIZE);
    int64_t done = 0;
    if (buffer == NULL) {
        snprintf(message, message_size, "Out of memory");
    }
    if (on_progress != NULL && buffer != NULL) {
        (*env)->CallVoidMethod(env, callback, on_progress, (jint) 0, total);
    }
    while (buffer != NULL && done < length && !(*env)->ExceptionCheck(env)) {
        size_t want = length - done < CHUNK_SIZE ? (size_t) (length - done) : CHUNK_SIZE;
        ssize_t count = pread(in, buffer, want, start + done);
        if (count < 0 && errno == EINTR) {
            continue;
        }
        if (count <= 0) {
            snprintf(message, message_size, "Cannot read %s: %s", input, count < 0 ? strerror(errno) : "unexpected end");
            break;
        }
        if (write_all(out, buffer, (size_t) count) != 0) {
            snprintf(message, message_size, "Cannot write %s: %s", output, strerror(errno));
            break;
        }
        done += count;
        if (on_progress != NULL) {
            jint current = (jint) ((done + SECTOR_SIZE - 1) / SECTOR_SIZE);
            (*env)->CallVoidMethod(env, callback, on_progress, current, total);
        }
    }
    free(buffer);
    close(in);
    if (close(out) != 0 && message[0] == '\0') {
        snprintf(message, message_size, "Cannot write %s: %s", output, strerror(errno));
    }
    if (message[0] != '\0' || (*env)->ExceptionCheck(env)) {
        unlink(output);
    }
}

JNIEXPORT jstring JNICALL
Java_com_velvanor_x1box_XisoConverterNative_nativeConvertIsoToXisoWithProgress(JNIEnv *env, jclass type,
                                                                                 jstring input_path,
                                                                                 jstring output_path,
                                                                                 jobject callback) {
    (void) type;
    char message[1200];
    message[0] = '\0';
    char *input = copy_string(env, input_path);
    char *output = copy_string(env, output_path);
    if (input == NULL || output == NULL) {
        snprintf(message, sizeof message, "No input or output path given");
    } else {
        convert(env, input, output, callback, message, sizeof message);
    }
    free(input);
    free(output);
    if ((*env)->ExceptionCheck(env) || message[0] == '\0') {
        return NULL;
    }
    return (*env)->NewStringUTF(env, message);
}
