/*
 * Merges a staged dashboard folder into the root of an HDD image through the FileSystem that
 * SaveArchiveUtils.openImage returns, then removes the staging folder.
 */
package com.velvanor.x1box;

import java.io.File;
import java.io.IOException;

import unnamed.FileSystem;
import unnamed.FileUtils;

/**
 * Imports a dashboard into an HDD image (the settings' dashboard import when the HDD is not the
 * app's own hakuX folder).
 */
public final class ImportHelper {
    private ImportHelper() {
    }

    /**
     * Copies every file and folder inside source into the root of the drive target (an HDD image,
     * or a folder standing in for one), merging with what is there. tempFile is the staging folder
     * source was unpacked into; it is removed once the files are in.
     */
    public static void importFiles(File source, File target, File tempFile) throws IOException {
        // listFiles gives null when source is not a readable folder, so this check fails before
        // the image is opened.
        if (source.listFiles() == null) {
            throw new IOException("Cannot read " + source.getAbsolutePath());
        }
        FileSystem drive = SaveArchiveUtils.openImage(target, true);
        try {
            // importPath merges a folder's contents; the dashboard's top-level files go in with it.
            drive.importPath(source, "/");
        } finally {
            // The drive is closed even when the import throws. tempFile is deleted only after a
            // successful import, so a failure leaves the staging folder on disk.
            drive.close();
        }
        FileUtils.deleteRecursively(tempFile);
    }
}
