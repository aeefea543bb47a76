/*
 * Stand-in for libxemu, the xemu emulator's native library (a whole emulator, not rebuilt here).
 * It serves the Java natives the app calls in it:
 *
 * - com.velvanor.x1box.XboxSaveManager$NativeBridge: the save manager's access to the data
 *   partition of an HDD image. This stand-in does not parse FATX or qcow2: it keeps the data
 *   partition of the image file IMAGE as the folder "IMAGE.partition1/" beside it and does the real
 *   file work there. Paths are '/'-separated from the partition root, matched case-insensitively
 *   per segment; empty segments are skipped. Errors are thrown as java.io.IOException.
 *   nativeList gives one string per entry, "<d|f> TAB <size> TAB <modified ms> TAB <name>", the form
 *   NativeSaveImage.parseEntry reads.
 * - com.velvanor.x1box.XboxInsigniaHelper$NativeBridge: writes the DNS addresses into the config
 *   sector of the HDD image file (the offsets of XboxLiveDns) with its checksum, the way
 *   HddDnsApplyTask writes the EEPROM.
 * - unnamed.ButtonBridge: keeps the last state of each on-screen button.
 */
#include <jni.h>

#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <sys/types.h>
#include <unistd.h>

/* ---------------------------------------------------------------- errors and strings */

static void throw_new(JNIEnv *env, const char *class_name, const char *format, ...) {
    char message[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    jclass type = (*env)->FindClass(env, class_name);
    if (type != NULL) {
        (*env)->ThrowNew(env, type, message);
    }
}

#define THROW_IO(env, ...) throw_new(env, "java/io/IOException", __VA_ARGS__)

/* A malloc'd copy of a Java string; NULL (with NullPointerException) when the string is null. */
static char *utf_copy(JNIEnv *env, jstring string, const char *what) {
    if (string == NULL) {
        throw_new(env, "java/lang/NullPointerException", "%s is null", what);
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
    if (chars == NULL) {
        return NULL;
    }
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, string, chars);
    if (copy == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "out of memory");
    }
    return copy;
}

static char *join(const char *dir, const char *name) {
    size_t length = strlen(dir) + strlen(name) + 2;
    char *path = malloc(length);
    if (path != NULL) {
        snprintf(path, length, "%s/%s", dir, name);
    }
    return path;
}

static int64_t mtime_ms(const struct stat *st) {
    return (int64_t) st->st_mtim.tv_sec * 1000 + st->st_mtim.tv_nsec / 1000000;
}

static int set_mtime(const char *path, const struct stat *source) {
    struct timespec times[2];
    times[0].tv_sec = 0;
    times[0].tv_nsec = UTIME_OMIT;
    times[1] = source->st_mtim;
    return utimensat(AT_FDCWD, path, times, 0);
}

static int is_dot(const char *name) {
    return strcmp(name, ".") == 0 || strcmp(name, "..") == 0;
}

/* ---------------------------------------------------------------- the image handle */

typedef struct {
    char *root;    /* "<image>.partition1", no trailing slash */
    int writable;
} Image;

static Image *image_of(JNIEnv *env, jlong handle) {
    if (handle == 0) {
        throw_new(env, "java/lang/IllegalStateException", "The image is closed.");
        return NULL;
    }
    return (Image *) (intptr_t) handle;
}

static int check_writable(JNIEnv *env, Image *image) {
    if (!image->writable) {
        THROW_IO(env, "The image was opened read-only.");
        return 0;
    }
    return 1;
}

/*
 * The entry of dir whose name matches name ignoring case, as a malloc'd path; NULL when dir cannot
 * be read or has no such entry.
 */
static char *find_child(const char *dir, const char *name) {
    if (is_dot(name)) {
        return NULL;
    }
    DIR *stream = opendir(dir);
    if (stream == NULL) {
        return NULL;
    }
    char *found = NULL;
    struct dirent *entry;
    while ((entry = readdir(stream)) != NULL) {
        if (!is_dot(entry->d_name) && strcasecmp(entry->d_name, name) == 0) {
            found = join(dir, entry->d_name);
            break;
        }
    }
    closedir(stream);
    return found;
}

/* The next non-empty segment of *cursor, copied into segment; 0 when there is none left. */
static int next_segment(const char **cursor, char *segment, size_t size) {
    const char *p = *cursor;
    while (*p == '/') {
        p++;
    }
    if (*p == '\0') {
        *cursor = p;
        return 0;
    }
    const char *end = strchr(p, '/');
    size_t length = end != NULL ? (size_t) (end - p) : strlen(p);
    if (length >= size) {
        length = size - 1;
    }
    memcpy(segment, p, length);
    segment[length] = '\0';
    *cursor = p + length;
    return 1;
}

/* The host path of an image path, as a malloc'd string; NULL when a segment has no match. */
static char *resolve(Image *image, const char *path) {
    char *current = strdup(image->root);
    char segment[1024];
    const char *cursor = path;
    while (current != NULL && next_segment(&cursor, segment, sizeof segment)) {
        char *child = find_child(current, segment);
        free(current);
        current = child;
    }
    return current;
}

/* ---------------------------------------------------------------- file work */

static int copy_file(JNIEnv *env, const char *source, const char *target, const struct stat *st) {
    int in = open(source, O_RDONLY);
    if (in < 0) {
        THROW_IO(env, "Could not read %s: %s", source, strerror(errno));
        return 0;
    }
    int out = open(target, O_WRONLY | O_CREAT | O_TRUNC, 0644);
    if (out < 0) {
        THROW_IO(env, "Could not write %s: %s", target, strerror(errno));
        close(in);
        return 0;
    }
    char buffer[65536];
    int ok = 1;
    for (;;) {
        ssize_t count = read(in, buffer, sizeof buffer);
        if (count < 0 && errno == EINTR) {
            continue;
        }
        if (count < 0) {
            THROW_IO(env, "Could not read %s: %s", source, strerror(errno));
            ok = 0;
            break;
        }
        if (count == 0) {
            break;
        }
        for (ssize_t done = 0; done < count;) {
            ssize_t written = write(out, buffer + done, (size_t) (count - done));
            if (written < 0 && errno == EINTR) {
                continue;
            }
            if (written < 0) {
                THROW_IO(env, "Could not write %s: %s", target, strerror(errno));
                ok = 0;
                break;
            }
            done += written;
        }
        if (!ok) {
            break;
        }
    }
    close(in);
    if (close(out) != 0 && ok) {
        THROW_IO(env, "Could not write %s: %s", target, strerror(errno));
        ok = 0;
    }
    if (ok) {
        set_mtime(target, st);
    }
    return ok;
}

/*
 * Merges the tree under source_dir into target_dir: same-named entries (ignoring case) are reused,
 * files are overwritten and keep their modification times, folders made by the copy keep theirs.
 * A file whose name is taken by a folder, or a folder whose name is taken by a file, is an error.
 */
static int copy_tree(JNIEnv *env, const char *source_dir, const char *target_dir) {
    DIR *stream = opendir(source_dir);
    if (stream == NULL) {
        THROW_IO(env, "Could not read the folder %s: %s", source_dir, strerror(errno));
        return 0;
    }
    int ok = 1;
    struct dirent *entry;
    while (ok && (entry = readdir(stream)) != NULL) {
        if (is_dot(entry->d_name)) {
            continue;
        }
        char *source = join(source_dir, entry->d_name);
        struct stat st;
        if (source == NULL || stat(source, &st) != 0) {
            free(source);
            continue;
        }
        char *target = find_child(target_dir, entry->d_name);
        if (target == NULL) {
            target = join(target_dir, entry->d_name);
        }
        struct stat existing;
        int exists = target != NULL && stat(target, &existing) == 0;
        if (S_ISDIR(st.st_mode)) {
            int created = 0;
            if (exists && !S_ISDIR(existing.st_mode)) {
                THROW_IO(env, "Could not make the folder %s: a file has that name", target);
                ok = 0;
            } else if (!exists) {
                if (mkdir(target, 0755) != 0) {
                    THROW_IO(env, "Could not make the folder %s: %s", target, strerror(errno));
                    ok = 0;
                } else {
                    created = 1;
                }
            }
            if (ok) {
                ok = copy_tree(env, source, target);
            }
            if (ok && created) {
                set_mtime(target, &st);
            }
        } else if (S_ISREG(st.st_mode)) {
            if (exists && S_ISDIR(existing.st_mode)) {
                THROW_IO(env, "%s is a folder on the drive", entry->d_name);
                ok = 0;
            } else {
                ok = copy_file(env, source, target, &st);
            }
        }
        free(source);
        free(target);
    }
    closedir(stream);
    return ok;
}

/* Makes every missing folder of path (a host path), like mkdir -p. */
static int make_dirs(const char *path) {
    char *copy = strdup(path);
    if (copy == NULL) {
        return -1;
    }
    for (char *p = copy + 1; *p != '\0'; p++) {
        if (*p == '/') {
            *p = '\0';
            if (mkdir(copy, 0755) != 0 && errno != EEXIST) {
                free(copy);
                return -1;
            }
            *p = '/';
        }
    }
    int result = mkdir(copy, 0755);
    free(copy);
    if (result != 0 && errno == EEXIST) {
        struct stat st;
        return stat(path, &st) == 0 && S_ISDIR(st.st_mode) ? 0 : -1;
    }
    return result;
}

/* The sum of the sizes of the files under dir. */
static int64_t tree_size(const char *dir) {
    int64_t total = 0;
    DIR *stream = opendir(dir);
    if (stream == NULL) {
        return 0;
    }
    struct dirent *entry;
    while ((entry = readdir(stream)) != NULL) {
        if (is_dot(entry->d_name)) {
            continue;
        }
        char *path = join(dir, entry->d_name);
        struct stat st;
        if (path != NULL && lstat(path, &st) == 0) {
            if (S_ISDIR(st.st_mode)) {
                total += tree_size(path);
            } else if (S_ISREG(st.st_mode)) {
                total += st.st_size;
            }
        }
        free(path);
    }
    closedir(stream);
    return total;
}

/* Deletes path and everything under it; with keep_self only what is under it. */
static int remove_tree(const char *path, int keep_self) {
    struct stat st;
    if (lstat(path, &st) != 0) {
        return -1;
    }
    if (S_ISDIR(st.st_mode)) {
        DIR *stream = opendir(path);
        if (stream == NULL) {
            return -1;
        }
        int result = 0;
        struct dirent *entry;
        while ((entry = readdir(stream)) != NULL) {
            if (is_dot(entry->d_name)) {
                continue;
            }
            char *child = join(path, entry->d_name);
            if (child == NULL || remove_tree(child, 0) != 0) {
                result = -1;
            }
            free(child);
        }
        closedir(stream);
        if (result != 0) {
            return result;
        }
        return keep_self ? 0 : rmdir(path);
    }
    return unlink(path);
}

static int compare_names(const void *a, const void *b) {
    return strcmp(*(char *const *) a, *(char *const *) b);
}

/* ---------------------------------------------------------------- XboxSaveManager$NativeBridge */

JNIEXPORT jlong JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeOpen(JNIEnv *env, jobject thiz,
                                                                      jstring image_path, jboolean writable) {
    (void) thiz;
    char *path = utf_copy(env, image_path, "imagePath");
    if (path == NULL) {
        return 0;
    }
    struct stat st;
    if (stat(path, &st) != 0) {
        THROW_IO(env, "Could not open the HDD image %s: %s", path, strerror(errno));
        free(path);
        return 0;
    }
    if (!S_ISREG(st.st_mode)) {
        THROW_IO(env, "%s is not an HDD image file", path);
        free(path);
        return 0;
    }
    char *root = malloc(strlen(path) + sizeof ".partition1");
    if (root == NULL) {
        free(path);
        throw_new(env, "java/lang/OutOfMemoryError", "out of memory");
        return 0;
    }
    strcpy(root, path);
    strcat(root, ".partition1");
    free(path);
    /* A new image has an empty data partition. */
    if (mkdir(root, 0755) != 0 && errno != EEXIST) {
        THROW_IO(env, "Could not mount the data partition %s: %s", root, strerror(errno));
        free(root);
        return 0;
    }
    if (stat(root, &st) != 0 || !S_ISDIR(st.st_mode)) {
        THROW_IO(env, "Could not mount the data partition %s: not a folder", root);
        free(root);
        return 0;
    }
    Image *image = malloc(sizeof *image);
    if (image == NULL) {
        free(root);
        throw_new(env, "java/lang/OutOfMemoryError", "out of memory");
        return 0;
    }
    image->root = root;
    image->writable = writable ? 1 : 0;
    return (jlong) (intptr_t) image;
}

JNIEXPORT void JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeClose(JNIEnv *env, jobject thiz, jlong handle) {
    (void) env;
    (void) thiz;
    if (handle == 0) {
        return;
    }
    Image *image = (Image *) (intptr_t) handle;
    free(image->root);
    free(image);
}

JNIEXPORT jobjectArray JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeList(JNIEnv *env, jobject thiz, jlong handle,
                                                                      jstring path_string, jboolean sum_sizes) {
    (void) thiz;
    Image *image = image_of(env, handle);
    if (image == NULL) {
        return NULL;
    }
    char *path = utf_copy(env, path_string, "path");
    if (path == NULL) {
        return NULL;
    }
    char *dir = resolve(image, path);
    free(path);
    struct stat st;
    if (dir == NULL || stat(dir, &st) != 0 || !S_ISDIR(st.st_mode)) {
        free(dir);
        return NULL;
    }
    DIR *stream = opendir(dir);
    if (stream == NULL) {
        THROW_IO(env, "Could not read the folder %s: %s", dir, strerror(errno));
        free(dir);
        return NULL;
    }
    size_t count = 0, capacity = 16;
    char **names = malloc(capacity * sizeof *names);
    struct dirent *entry;
    while (names != NULL && (entry = readdir(stream)) != NULL) {
        if (is_dot(entry->d_name)) {
            continue;
        }
        if (count == capacity) {
            capacity *= 2;
            char **grown = realloc(names, capacity * sizeof *names);
            if (grown == NULL) {
                break;
            }
            names = grown;
        }
        names[count++] = strdup(entry->d_name);
    }
    closedir(stream);
    jobjectArray result = NULL;
    if (names == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "out of memory");
        free(dir);
        return NULL;
    }
    qsort(names, count, sizeof *names, compare_names);
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    if (string_class != NULL) {
        result = (*env)->NewObjectArray(env, (jsize) count, string_class, NULL);
    }
    for (size_t i = 0; i < count && result != NULL; i++) {
        char *child = join(dir, names[i]);
        struct stat child_st;
        if (child == NULL || stat(child, &child_st) != 0) {
            memset(&child_st, 0, sizeof child_st);
        }
        int is_dir = S_ISDIR(child_st.st_mode);
        int64_t size = is_dir ? (sum_sizes ? tree_size(child) : 0) : (int64_t) child_st.st_size;
        size_t length = strlen(names[i]) + 64;
        char *line = malloc(length);
        if (line != NULL) {
            snprintf(line, length, "%c\t%lld\t%lld\t%s", is_dir ? 'd' : 'f', (long long) size,
                     (long long) mtime_ms(&child_st), names[i]);
            jstring text = (*env)->NewStringUTF(env, line);
            if (text != NULL) {
                (*env)->SetObjectArrayElement(env, result, (jsize) i, text);
                (*env)->DeleteLocalRef(env, text);
            }
            free(line);
        }
        free(child);
        if ((*env)->ExceptionCheck(env)) {
            result = NULL;
        }
    }
    for (size_t i = 0; i < count; i++) {
        free(names[i]);
    }
    free(names);
    free(dir);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeReadFile(JNIEnv *env, jobject thiz, jlong handle,
                                                                          jstring path_string) {
    (void) thiz;
    Image *image = image_of(env, handle);
    if (image == NULL) {
        return NULL;
    }
    char *path = utf_copy(env, path_string, "path");
    if (path == NULL) {
        return NULL;
    }
    char *file = resolve(image, path);
    free(path);
    struct stat st;
    if (file == NULL || stat(file, &st) != 0 || !S_ISREG(st.st_mode)) {
        free(file);
        return NULL;
    }
    if (st.st_size > 0x7FFFFFF0) {
        THROW_IO(env, "%s is too large to read", file);
        free(file);
        return NULL;
    }
    int fd = open(file, O_RDONLY);
    if (fd < 0) {
        THROW_IO(env, "Could not read %s: %s", file, strerror(errno));
        free(file);
        return NULL;
    }
    size_t size = (size_t) st.st_size;
    char *data = malloc(size > 0 ? size : 1);
    size_t done = 0;
    while (data != NULL && done < size) {
        ssize_t count = read(fd, data + done, size - done);
        if (count < 0 && errno == EINTR) {
            continue;
        }
        if (count <= 0) {
            break;
        }
        done += (size_t) count;
    }
    close(fd);
    jbyteArray result = NULL;
    if (data == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "out of memory");
    } else if (done < size) {
        THROW_IO(env, "Could not read %s", file);
    } else {
        result = (*env)->NewByteArray(env, (jsize) size);
        if (result != NULL) {
            (*env)->SetByteArrayRegion(env, result, 0, (jsize) size, (const jbyte *) data);
        }
    }
    free(data);
    free(file);
    return result;
}

/* Image path source -> host path target. */
JNIEXPORT void JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeExport(JNIEnv *env, jobject thiz, jlong handle,
                                                                        jstring source_string, jstring target_string) {
    (void) thiz;
    Image *image = image_of(env, handle);
    if (image == NULL) {
        return;
    }
    char *source_path = utf_copy(env, source_string, "source");
    char *target = source_path != NULL ? utf_copy(env, target_string, "destination") : NULL;
    if (target == NULL) {
        free(source_path);
        return;
    }
    char *source = resolve(image, source_path);
    struct stat st;
    if (source == NULL || stat(source, &st) != 0) {
        THROW_IO(env, "%s not found", source_path);
    } else if (S_ISDIR(st.st_mode)) {
        if (make_dirs(target) != 0) {
            THROW_IO(env, "Could not make the folder %s", target);
        } else {
            copy_tree(env, source, target);
        }
    } else {
        struct stat existing;
        char *slash = strrchr(target, '/');
        if (slash != NULL && slash != target) {
            *slash = '\0';
            int made = make_dirs(target);
            *slash = '/';
            if (made != 0) {
                THROW_IO(env, "Could not make the folder for %s", target);
            }
        }
        if (!(*env)->ExceptionCheck(env)) {
            if (stat(target, &existing) == 0 && S_ISDIR(existing.st_mode)) {
                THROW_IO(env, "%s is a folder", target);
            } else {
                copy_file(env, source, target, &st);
            }
        }
    }
    free(source);
    free(source_path);
    free(target);
}

/* The contents of the host folder source merged into image path target (made when missing). */
JNIEXPORT void JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeImport(JNIEnv *env, jobject thiz, jlong handle,
                                                                        jstring source_string, jstring target_string) {
    (void) thiz;
    Image *image = image_of(env, handle);
    if (image == NULL || !check_writable(env, image)) {
        return;
    }
    char *source = utf_copy(env, source_string, "source");
    char *target_path = source != NULL ? utf_copy(env, target_string, "destination") : NULL;
    if (target_path == NULL) {
        free(source);
        return;
    }
    struct stat st;
    if (stat(source, &st) != 0 || !S_ISDIR(st.st_mode)) {
        THROW_IO(env, "%s is not a folder", source);
        free(source);
        free(target_path);
        return;
    }
    char *current = strdup(image->root);
    char segment[1024];
    const char *cursor = target_path;
    while (current != NULL && next_segment(&cursor, segment, sizeof segment)) {
        if (is_dot(segment)) {
            THROW_IO(env, "Invalid path %s", target_path);
            free(current);
            current = NULL;
            break;
        }
        char *child = find_child(current, segment);
        if (child == NULL) {
            child = join(current, segment);
        }
        free(current);
        current = child;
        struct stat existing;
        if (current != NULL && !(stat(current, &existing) == 0 && S_ISDIR(existing.st_mode))
                && mkdir(current, 0755) != 0) {
            THROW_IO(env, "Could not make the folder %s", target_path);
            free(current);
            current = NULL;
        }
    }
    if (current != NULL) {
        copy_tree(env, source, current);
    }
    free(current);
    free(source);
    free(target_path);
}

JNIEXPORT void JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeRemove(JNIEnv *env, jobject thiz, jlong handle,
                                                                        jstring path_string) {
    (void) thiz;
    Image *image = image_of(env, handle);
    if (image == NULL || !check_writable(env, image)) {
        return;
    }
    char *path = utf_copy(env, path_string, "path");
    if (path == NULL) {
        return;
    }
    char *target = resolve(image, path);
    if (target == NULL) {
        THROW_IO(env, "%s not found", path);
    } else if (remove_tree(target, strcmp(target, image->root) == 0) != 0) {
        /* The partition root itself stays: only what is in it is deleted. */
        THROW_IO(env, "Could not delete %s: %s", path, strerror(errno));
    }
    free(target);
    free(path);
}

JNIEXPORT jlongArray JNICALL
Java_com_velvanor_x1box_XboxSaveManager_00024NativeBridge_nativeSpace(JNIEnv *env, jobject thiz, jlong handle) {
    (void) thiz;
    Image *image = image_of(env, handle);
    if (image == NULL) {
        return NULL;
    }
    struct statvfs fs;
    if (statvfs(image->root, &fs) != 0) {
        THROW_IO(env, "Could not read the free space of %s: %s", image->root, strerror(errno));
        return NULL;
    }
    jlong space[2];
    space[0] = (jlong) fs.f_blocks * (jlong) fs.f_frsize;
    space[1] = (jlong) fs.f_bavail * (jlong) fs.f_frsize;
    jlongArray result = (*env)->NewLongArray(env, 2);
    if (result != NULL) {
        (*env)->SetLongArrayRegion(env, result, 0, 2, space);
    }
    return result;
}

/* ---------------------------------------------------------------- XboxInsigniaHelper$NativeBridge */

/* The config sector of the HDD image, as XboxLiveDns reads it. */
#define CONFIG_SECTOR_OFFSET (4 * 512)
#define CONFIG_SECTOR_SIZE 256
#define CHECKSUM_OFFSET 96
#define CHECKSUM_START 100
#define CHECKSUM_LENGTH 92
#define DNS_OFFSET 172
#define SECONDARY_DNS_OFFSET 176

/* Little-endian 32-bit words added with the carry folded back in, inverted (Assertions.checksum). */
static uint32_t sector_checksum(const unsigned char *bytes, int offset, int length) {
    uint64_t sum = 0;
    for (int i = offset; i < offset + length; i += 4) {
        sum += (uint32_t) bytes[i] | (uint32_t) bytes[i + 1] << 8 | (uint32_t) bytes[i + 2] << 16
                | (uint32_t) bytes[i + 3] << 24;
        sum = (sum & 0xFFFFFFFFu) + (sum >> 32);
    }
    return ~(uint32_t) sum;
}

/* Copies the 4 address bytes into the sector at offset; 1 when a byte changed. */
static int put_address(JNIEnv *env, unsigned char *sector, int offset, jbyteArray address) {
    jbyte bytes[4];
    (*env)->GetByteArrayRegion(env, address, 0, 4, bytes);
    int changed = 0;
    for (int i = 0; i < 4; i++) {
        if (sector[offset + i] != (unsigned char) bytes[i]) {
            sector[offset + i] = (unsigned char) bytes[i];
            changed = 1;
        }
    }
    return changed;
}

JNIEXPORT void JNICALL
Java_com_velvanor_x1box_XboxInsigniaHelper_00024NativeBridge_nativeApplyConfigSectorDns(JNIEnv *env, jobject thiz,
                                                                                         jstring image_path,
                                                                                         jbyteArray dns,
                                                                                         jbyteArray secondary_dns) {
    (void) thiz;
    if (dns == NULL || (*env)->GetArrayLength(env, dns) != 4
            || (secondary_dns != NULL && (*env)->GetArrayLength(env, secondary_dns) != 4)) {
        throw_new(env, "java/lang/IllegalArgumentException", "Xbox Live DNS must be a 4-byte IPv4 address.");
        return;
    }
    char *path = utf_copy(env, image_path, "imagePath");
    if (path == NULL) {
        return;
    }
    int fd = open(path, O_RDWR);
    if (fd < 0) {
        THROW_IO(env, "Could not open the HDD image %s: %s", path, strerror(errno));
        free(path);
        return;
    }
    struct stat st;
    unsigned char sector[CONFIG_SECTOR_SIZE];
    const char *name = strrchr(path, '/') != NULL ? strrchr(path, '/') + 1 : path;
    if (fstat(fd, &st) != 0 || st.st_size < CONFIG_SECTOR_OFFSET + CONFIG_SECTOR_SIZE) {
        THROW_IO(env, "%s is too small to be an HDD image.", name);
    } else if (pread(fd, sector, sizeof sector, CONFIG_SECTOR_OFFSET) != (ssize_t) sizeof sector) {
        THROW_IO(env, "Could not read the config sector of %s", name);
    } else {
        int changed = put_address(env, sector, DNS_OFFSET, dns);
        if (secondary_dns != NULL) {
            changed |= put_address(env, sector, SECONDARY_DNS_OFFSET, secondary_dns);
        }
        /* As with the EEPROM: an unchanged sector is not rewritten and keeps its checksum. */
        if (changed) {
            uint32_t checksum = sector_checksum(sector, CHECKSUM_START, CHECKSUM_LENGTH);
            for (int i = 0; i < 4; i++) {
                sector[CHECKSUM_OFFSET + i] = (unsigned char) (checksum >> (i * 8));
            }
            if (pwrite(fd, sector, sizeof sector, CONFIG_SECTOR_OFFSET) != (ssize_t) sizeof sector) {
                THROW_IO(env, "Could not write the config sector of %s: %s", name, strerror(errno));
            }
        }
    }
    if (close(fd) != 0 && !(*env)->ExceptionCheck(env)) {
        THROW_IO(env, "Could not write %s: %s", name, strerror(errno));
    }
    free(path);
}

/* ---------------------------------------------------------------- unnamed.ButtonBridge */

#define BUTTON_COUNT 64

/* The last state reported for each button (ButtonId ordinal). */
static volatile jboolean button_states[BUTTON_COUNT];

JNIEXPORT void JNICALL
Java_unnamed_ButtonBridge_nativeSetButtonState(JNIEnv *env, jclass type, jint button, jboolean pressed) {
    (void) env;
    (void) type;
    if (button >= 0 && button < BUTTON_COUNT) {
        button_states[button] = pressed;
    }
}
