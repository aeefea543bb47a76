/*
 * Stand-in for libx1chd, the native CHD (MAME "Compressed Hunks of Data") disc-image reader (not
 * rebuilt here). It serves com.velvanor.x1box.ChdNative's natives for UNCOMPRESSED version 5 CHDs
 * only: the header (big-endian: "MComprHD", header length, version, compressors[4], logical bytes,
 * map offset, meta offset, hunk bytes, unit bytes, raw SHA-1, SHA-1, parent SHA-1) is read with
 * pread from the file descriptor, and each map entry is a 32-bit big-endian hunk position in units
 * of the hunk size (0: a hunk of zeroes). A compressed CHD, another version or one that needs a
 * parent fails to open: nativeOpen returns 0 (what ChdNative's callers check) and prints the reason
 * to stderr. The descriptor handed to nativeOpen belongs to this library from then on (the caller
 * detaches it): it is closed on a failed open and by nativeClose.
 */
#include <jni.h>

#include <errno.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define V5_HEADER_LENGTH 124

typedef struct {
    int fd;
    uint64_t logical_bytes;
    uint64_t map_offset;
    uint32_t hunk_bytes;
} Chd;

static uint32_t be32(const unsigned char *p) {
    return (uint32_t) p[0] << 24 | (uint32_t) p[1] << 16 | (uint32_t) p[2] << 8 | p[3];
}

static uint64_t be64(const unsigned char *p) {
    return (uint64_t) be32(p) << 32 | be32(p + 4);
}

static int read_at(int fd, void *buffer, size_t length, uint64_t offset) {
    size_t done = 0;
    while (done < length) {
        ssize_t count = pread(fd, (char *) buffer + done, length - done, (off_t) (offset + done));
        if (count < 0 && errno == EINTR) {
            continue;
        }
        if (count <= 0) {
            return -1;
        }
        done += (size_t) count;
    }
    return 0;
}

static jlong fail_open(int fd, const char *reason) {
    fprintf(stderr, "x1chd: cannot open the CHD: %s\n", reason);
    close(fd);
    return 0;
}

JNIEXPORT jlong JNICALL
Java_com_velvanor_x1box_ChdNative_nativeOpen(JNIEnv *env, jclass type, jint fd) {
    (void) env;
    (void) type;
    if (fd < 0) {
        return 0;
    }
    unsigned char header[V5_HEADER_LENGTH];
    if (read_at(fd, header, 16, 0) != 0 || memcmp(header, "MComprHD", 8) != 0) {
        return fail_open(fd, "not a CHD file");
    }
    uint32_t version = be32(header + 12);
    if (version != 5) {
        return fail_open(fd, "only version 5 CHDs are supported");
    }
    if (be32(header + 8) < V5_HEADER_LENGTH || read_at(fd, header, V5_HEADER_LENGTH, 0) != 0) {
        return fail_open(fd, "truncated header");
    }
    for (int i = 0; i < 4; i++) {
        if (be32(header + 16 + 4 * i) != 0) {
            return fail_open(fd, "compressed CHDs are not supported (only uncompressed ones)");
        }
    }
    static const unsigned char no_parent[20];
    if (memcmp(header + 104, no_parent, sizeof no_parent) != 0) {
        return fail_open(fd, "CHDs that need a parent are not supported");
    }
    Chd *chd = malloc(sizeof *chd);
    if (chd == NULL) {
        return fail_open(fd, "out of memory");
    }
    chd->fd = fd;
    chd->logical_bytes = be64(header + 32);
    chd->map_offset = be64(header + 40);
    chd->hunk_bytes = be32(header + 56);
    if (chd->hunk_bytes == 0) {
        free(chd);
        return fail_open(fd, "hunk size is 0");
    }
    return (jlong) (intptr_t) chd;
}

/* Fills out with the logical bytes from offset; false when the range is outside or a read fails. */
JNIEXPORT jboolean JNICALL
Java_com_velvanor_x1box_ChdNative_nativeRead(JNIEnv *env, jclass type, jlong handle, jlong offset, jbyteArray out) {
    (void) type;
    if (handle == 0 || out == NULL || offset < 0) {
        return JNI_FALSE;
    }
    Chd *chd = (Chd *) (intptr_t) handle;
    jsize length = (*env)->GetArrayLength(env, out);
    if ((uint64_t) offset > chd->logical_bytes || (uint64_t) length > chd->logical_bytes - (uint64_t) offset) {
        return JNI_FALSE;
    }
    unsigned char *hunk = malloc(chd->hunk_bytes);
    if (hunk == NULL) {
        return JNI_FALSE;
    }
    uint64_t position = (uint64_t) offset;
    jsize done = 0;
    jboolean ok = JNI_TRUE;
    while (done < length) {
        uint64_t hunk_number = position / chd->hunk_bytes;
        uint32_t within = (uint32_t) (position % chd->hunk_bytes);
        uint32_t count = chd->hunk_bytes - within;
        if ((uint64_t) count > (uint64_t) (length - done)) {
            count = (uint32_t) (length - done);
        }
        unsigned char entry[4];
        if (read_at(chd->fd, entry, 4, chd->map_offset + hunk_number * 4) != 0) {
            ok = JNI_FALSE;
            break;
        }
        uint64_t block = be32(entry);
        if (block == 0) {
            memset(hunk, 0, count);
        } else if (read_at(chd->fd, hunk, count, block * chd->hunk_bytes + within) != 0) {
            ok = JNI_FALSE;
            break;
        }
        (*env)->SetByteArrayRegion(env, out, done, (jsize) count, (const jbyte *) hunk);
        done += (jsize) count;
        position += count;
    }
    free(hunk);
    return ok;
}

JNIEXPORT jlong JNICALL
Java_com_velvanor_x1box_ChdNative_nativeSize(JNIEnv *env, jclass type, jlong handle) {
    (void) env;
    (void) type;
    if (handle == 0) {
        return 0;
    }
    return (jlong) ((Chd *) (intptr_t) handle)->logical_bytes;
}

JNIEXPORT void JNICALL
Java_com_velvanor_x1box_ChdNative_nativeClose(JNIEnv *env, jclass type, jlong handle) {
    (void) env;
    (void) type;
    if (handle == 0) {
        return;
    }
    Chd *chd = (Chd *) (intptr_t) handle;
    close(chd->fd);
    free(chd);
}
