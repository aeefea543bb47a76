/*
 * Shadows ParcelFileDescriptor so detachFd returns a usable raw descriptor under Robolectric and
 * closes the shadowed one.
 */
package com.velvanor.x1box;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's ParcelFileDescriptor with the detachFd a device has (Robolectric's own throws
 * inside IoUtils); XboxMediaParser hands a CHD's descriptor to x1chd that way. Registered for the
 * tests and the start command in robolectric.properties.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachableParcelFileDescriptor extends ShadowParcelFileDescriptor {

    /**
     * Hands back a descriptor of its own, for reading: the file reopened through /proc/self/fd,
     * which the caller owns from then on. This one is closed, as a detached one is.
     */
    @Implementation
    protected int detachFd() throws IOException {
        // Opening /proc/self/fd/N reopens the same file under a new descriptor number, which
        // relies on a Linux-style /proc.
        FileDescriptor reopened = new RandomAccessFile("/proc/self/fd/" + getFd(), "r").getFD();
        // The raw int is read from the private fd field of the new FileDescriptor.
        int fd = ReflectionHelpers.getField(reopened, "fd");
        // FileDescriptor.set(-1) lets go of it: neither a close nor the cleaner closes it then.
        ReflectionHelpers.callInstanceMethod(reopened, "set", ClassParameter.from(int.class, -1));
        // The original is closed, so only the returned number stays open, just as after a real
        // detach.
        close();
        return fd;
    }
}
