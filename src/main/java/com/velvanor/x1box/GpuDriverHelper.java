package com.velvanor.x1box;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.AppUtils;
import unnamed.DriverMetadata;
import unnamed.FileUtils;

/**
 * Custom GPU driver packages. A package is a zip holding the driver library and a meta.json that
 * describes it (name, description, author, libraryName, minApi). Packages offered for install lie
 * in the folder gpu_drivers of the app's external files folder, where a user can copy them; the
 * installed driver is unpacked into files/gpu_driver, the folder the emulator loads a custom driver
 * from (empty: the system driver is used).
 */
public final class GpuDriverHelper {
    private static File filesDir;
    // Null while the external storage is not available.
    private static File packagesDir;

    private GpuDriverHelper() {
    }

    /** Remembers the app's files folder and the packages folder, which every other method works under. */
    public static void init(Context context) {
        filesDir = context.getApplicationContext().getFilesDir();
        packagesDir = context.getApplicationContext().getExternalFilesDir("gpu_drivers");
    }

    private static File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("GpuDriverHelper.init has not been called");
        }
        return filesDir;
    }

    /** The folder the installed driver is unpacked into. */
    public static String getDriverDir() {
        return new File(filesDir(), "gpu_driver").getAbsolutePath();
    }

    /** Every package in the packages folder with a readable meta.json, in file-name order. */
    public static List<DriverMetadata> getAvailableDrivers() {
        ArrayList<DriverMetadata> drivers = new ArrayList<>();
        File[] files = packagesDir != null ? packagesDir.listFiles() : null;
        if (files == null) {
            return drivers;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile() || !file.getName().toLowerCase().endsWith(".zip")) {
                continue;
            }
            DriverMetadata metadata = readMetadata(file);
            if (metadata != null) {
                drivers.add(metadata);
            }
        }
        return drivers;
    }

    // Null when the zip cannot be read or has no valid meta.json.
    private static DriverMetadata readMetadata(File zip) {
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry("meta.json");
            if (entry == null) {
                return null;
            }
            String text;
            try (InputStream input = zipFile.getInputStream(entry)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                AppUtils.copyStream(input, bytes);
                text = bytes.toString("UTF-8");
            }
            JSONObject json = new JSONObject(text);
            return new DriverMetadata(json.optString("name", null), json.optString("description", null),
                    json.optString("author", null), json.optString("libraryName", null), json.optInt("minApi", 0),
                    zip.getAbsolutePath());
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Replaces the installed driver with the package's files. True when the package unpacked and
     * holds the library its meta.json names; a package without it is refused before the installed
     * driver is touched.
     */
    public static boolean installDriver(File zip) {
        DriverMetadata metadata = readMetadata(zip);
        if (metadata == null || metadata.libraryName == null) {
            return false;
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            if (zipFile.getEntry(metadata.libraryName) == null) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        File driverDir = new File(getDriverDir());
        FileUtils.deleteRecursively(driverDir);
        if (!driverDir.mkdirs()) {
            return false;
        }
        try (InputStream input = new FileInputStream(zip)) {
            SaveArchiveUtils.unzipTo(input, driverDir);
        } catch (IOException e) {
            FileUtils.deleteRecursively(driverDir);
            driverDir.mkdirs();
            return false;
        }
        return true;
    }
}
