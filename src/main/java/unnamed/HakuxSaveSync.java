/*
 * Mirrors the UDATA and TDATA save trees between a disk image file, whose path is read from the
 * "hddPath" preference, and a Partition1 folder under the app's files directory. syncImageToHakux
 * first writes any pending local edits back, merges hakuX's own folders into the image once, then
 * extracts the folders and records a size and modification-time snapshot in the .x1box-sync
 * marker. syncHakuxToImage later compares the live tree with that snapshot, writes changed folders
 * and removed paths into the image, and deletes the marker. A present marker therefore means an
 * extraction happened and changes may be pending. Both sync methods lock the shared instance, and
 * submitSync queues work on one background thread.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.velvanor.x1box.SaveArchiveUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the save folders of the hard disk image and those of hakuX's own disk in step:
 * image -> hakuX before hakuX runs, hakuX -> image for what changed since then.
 */
public final class HakuxSaveSync {
    /**
     * Shared instance; the synchronized sync methods lock on it, so the two directions cannot
     * interleave.
     */
    public static final HakuxSaveSync instance = new HakuxSaveSync();

    /**
     * Top-level folders that are walked, extracted and compared; in the image each is addressed as
     * "/" plus its name.
     */
    public static final List syncFolders = ListBuilderKt.listOf(new String[]{"UDATA", "TDATA"});

    public static final ExecutorService syncExecutor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory(1));

    // Sync passes run one at a time on a single background thread.
    public static void submitSync(Task task, Callback callback) {
        DeferredTask futureTask = new DeferredTask(task, 4, callback);
        syncExecutor.execute(futureTask);
    }

    public final synchronized void syncImageToHakux(Context context) {
        SharedPreferences savedSharedPreferences = context.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
        File imageFile = null;
        // Without a stored path, or when the path is not a regular file, the method returns before
        // touching anything.
        String existingImage = savedSharedPreferences.getString("hddPath", null);
        if (existingImage != null) {
            File existingImageFile = new File(existingImage);
            if (existingImageFile.isFile()) {
                imageFile = existingImageFile;
            }
        }
        if (imageFile == null) {
            return;
        }
        // Unsynced hakuX edits are folded into the image first so they are not
        // lost to the overwrite below.
        syncHakuxToImage(context);
        // The merge runs before extraction, so folders that exist only on hakuX's disk reach the
        // image before extraction replaces the local copies.
        mergeSavesIntoImage(context, imageFile);
        File partition1 = new File(new File(context.getFilesDir(), "hakux/hdd"), "Partition1");
        partition1.mkdirs();
        long t0 = SystemClock.uptimeMillis();
        ExportListener titleIdPattern = SaveArchiveUtils.titleIdPattern;
        Iterable folders = HakuxSaveSync.syncFolders;
        // Builds the image entry paths, giving "/UDATA" and "/TDATA".
        ArrayList entryPaths = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(folders));
        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            entryPaths.add("/" + (String) iterator.next());
        }
        SaveArchiveUtils.extractFolders(imageFile, entryPaths, partition1);
        // The snapshot is taken right after extraction, so a later comparison sees only edits made
        // since then; writing it also recreates the marker that syncHakuxToImage requires.
        writeSnapshot(getSyncMarkerFile(context), snapshotTree(partition1));
        Log.i(
                "x1box-hakux-sync",
                "image -> hakuX: "
                        + (SystemClock.uptimeMillis() - t0) + " ms");
    }

    public static File getSyncMarkerFile(Context context) {
        // The marker both flags a pending write-back and holds the snapshot lines.
        return new File(new File(context.getFilesDir(), "hakux/hdd"), ".x1box-sync");
    }

    /** Copies hakuX's own save folders into the image once; .x1box-merged marks it as done. */
    public static void mergeSavesIntoImage(Context context, File imageFile) {
        try {
            File marker = new File(new File(context.getFilesDir(), "hakux/hdd"), ".x1box-merged");
            if (marker.exists()) {
                return;
            }
            File partition1 = new File(new File(context.getFilesDir(), "hakux/hdd"), "Partition1");
            ArrayList entries = new ArrayList<>();
            for (String folder : (List<String>) syncFolders) {
                // listFiles returns null when the folder is missing, and that case contributes an
                // empty list.
                File[] listFiles = new File(partition1, folder).listFiles();
                List folders = null;
                if (listFiles != null) {
                    ArrayList ownerDirs = new ArrayList<>();
                    for (File child : listFiles) {
                        if (child.isDirectory()) {
                            ownerDirs.add(child);
                        }
                    }
                    ArrayList owners = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(ownerDirs));
                    for (Object element : ownerDirs) {
                        File dir = (File) element;
                        // Each owner directory is paired with its image path, e.g.
                        // Partition1/UDATA/abc becomes "/UDATA/abc"; plain files directly under
                        // the folder are not merged.
                        owners.add(new Pair(dir, "/" + folder + "/" + dir.getName()));
                    }
                    folders = owners;
                }
                if (folders == null) {
                    folders = EmptyList.INSTANCE;
                }
                CollectionOpsKt.addAll(entries, folders);
            }
            if (!entries.isEmpty()) {
                // Only additions are passed; nothing is removed from the image during this merge.
                SaveArchiveUtils.applyEdits(imageFile, entries, EmptyList.INSTANCE);
                Log.i(
                        "x1box-hakux-sync",
                        "hakuX's own saves merged into the image: " + entries.size() + " folders");
            }
            new File(context.getFilesDir(), "hakux/hdd").mkdirs();
            // The marker is created even when there was nothing to merge, so the scan is not
            // repeated on later calls.
            marker.createNewFile();
        } catch (Throwable th) {
            // Rethrows checked exceptions unchanged without declaring them.
            throw sneakyThrow(th);
        }
    }

    public final synchronized void syncHakuxToImage(Context context) {
        File marker = getSyncMarkerFile(context);
        // No marker means no extraction has happened since the last write-back, so there is
        // nothing to compare.
        if (!marker.isFile()) {
            return;
        }
        File imageFile = null;
        String existingImage = context.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE).getString("hddPath", null);
        if (existingImage != null) {
            File existingImageFile = new File(existingImage);
            imageFile = existingImageFile.isFile() ? existingImageFile : imageFile;
        }
        if (imageFile == null) {
            // No image left to write to, so the tracking is dropped.
            marker.delete();
            return;
        }
        // Reading Partition1 while hakuX may still be writing to it could capture half-written
        // saves.
        waitForHakuxExit(context);
        File partition1 = new File(new File(context.getFilesDir(), "hakux/hdd"), "Partition1");
        // The marker holds the snapshot of the last image -> hakuX pass, one "stamp\tpath" line each.
        ArrayList lines = FileUtils.readLines(marker);
        ArrayList pairs = new ArrayList<>();
        for (Object element : lines) {
            String line = (String) element;
            // Splits at the first tab only, so a tab inside a path stays in the path; lines
            // without a tab are skipped.
            int tab = StringUtils.indexOf(line, '\t', 0, 6);
            if (tab >= 0) {
                // The pair is ordered path first, so the map built below is keyed by path with the
                // stamp as value.
                pairs.add(new Pair(line.substring(tab + 1), line.substring(0, tab)));
            }
        }
        Map before = MapUtils.toMap(pairs);
        HashMap after = snapshotTree(partition1);
        LinkedHashMap changedEntries = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) after.entrySet()) {
            String key = (String) entry.getKey();
            String stamp = (String) entry.getValue();
            // Directories ("D") never count as changed; a file counts when it is new or its stamp
            // differs, e.g. "UDATA/abc/s.bin" going from "100:5000" to "120:6000".
            if (!Assertions.areEqual(stamp, "D") && !Assertions.areEqual(before.get(key), stamp)) {
                changedEntries.put(entry.getKey(), entry.getValue());
            }
        }
        Set changed = changedEntries.keySet();
        // Paths in the snapshot that are gone now; one lying under another removed path
        // is left out, since removing that path covers it.
        Set deleted = before.keySet();
        ArrayList removedSaves = new ArrayList<>();
        for (Object element : deleted) {
            if (!after.containsKey((String) element)) {
                removedSaves.add(element);
            }
        }
        ArrayList removed = new ArrayList<>();
        for (Object element : removedSaves) {
            String path = (String) element;
            boolean parentRemoved = false;

            for (String cached : (Set<String>) before.keySet()) {
                // E.g. if UDATA/abc and UDATA/abc/s.bin are both gone, only UDATA/abc is kept,
                // because the check finds UDATA/abc as a removed ancestor of the file.
                if (!Assertions.areEqual(cached, path) && StringMatchKt.startsWith(path, cached + "/", false) && !after.containsKey(cached)) {
                    parentRemoved = true;
                    break;
                }
            }

            if (!parentRemoved) {
                removed.add(element);
            }
        }

        if (changed.isEmpty() && removed.isEmpty()) {
            // Nothing to write, so the marker is dropped and the image is left untouched.
            marker.delete();
            return;
        }
        long t0 = SystemClock.uptimeMillis();
        File staging = new File(context.getCacheDir(), "hakux-sync-staging");
        // Clears leftovers from an earlier pass so only this pass's files are staged.
        FileUtils.deleteRecursively(staging);
        try {
            for (String changedPath : (Set<String>) changed) {
                File dir = new File(staging, changedPath);
                File parent = dir.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // Each changed file is copied into staging under the same relative path it has in
                // Partition1.
                FileUtils.copyRecursively(new File(partition1, changedPath), dir);
            }
            // Changed files are written back as whole folders made of their first two path levels.
            ArrayList folderPaths = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(changed));
            Iterator iterator = changed.iterator();
            while (iterator.hasNext()) {
                // Keeps the first two path components: "UDATA/abc/s.bin" gives "UDATA/abc", while
                // a single-level "UDATA/f" stays "UDATA/f".
                folderPaths.add(CollectionOpsKt.joinToString(CollectionOpsKt.take(StringUtils.split((String) iterator.next(), new char[]{'/'}, 6), 2), "/", null, null,
                        null, 62));
            }
            Iterable distinctFolders = CollectionOpsKt.toList(new LinkedHashSet<>(folderPaths));
            ArrayList candidates = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(distinctFolders));
            for (String folder : (Iterable<String>) distinctFolders) {
                candidates.add(new Pair(new File(staging, folder), "/" + folder));
            }
            ArrayList existing = new ArrayList<>();
            for (Object element : candidates) {
                // Candidates without a staged copy are dropped.
                if (((File) ((Pair) element).first).exists()) {
                    existing.add(element);
                }
            }
            ArrayList modifiedEntries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(existing));
            for (Object element : existing) {
                Pair pair = (Pair) element;
                File dir = (File) pair.first;
                String entryPath = (String) pair.second;
                if (dir.isDirectory()) {
                    modifiedEntries.add(new Pair(dir, entryPath));
                } else {
                    // A plain file is written back with the folder that holds it.
                    modifiedEntries.add(new Pair(dir.getParentFile(), StringUtils.substringBeforeLast(entryPath, '/', entryPath)));
                }
            }
            // Several files can map to the same folder, so repeats are removed while the
            // first-seen order is kept.
            List distinctEntries = CollectionOpsKt.toList(new LinkedHashSet<>(modifiedEntries));
            ExportListener titleIdPattern = SaveArchiveUtils.titleIdPattern;
            ArrayList removedPaths = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(removed));
            for (Object element : removed) {
                // Removed paths get the leading slash that image entry paths use.
                removedPaths.add("/" + (String) element);
            }
            SaveArchiveUtils.applyEdits(imageFile, distinctEntries, removedPaths);
        } finally {
            // Staging is removed whether or not the image write succeeds.
            FileUtils.deleteRecursively(staging);
        }
        // If applyEdits throws, this line is not reached, the marker stays, and the next call
        // compares against the same snapshot again.
        marker.delete(); // only after the image has been written
        Log.i(
                "x1box-hakux-sync",
                "hakuX -> image: "
                        + changed.size() + " changed, " + removed.size() + " removed, "
                        + (SystemClock.uptimeMillis() - t0) + " ms");
    }

    /** Waits up to three seconds for the hakuX process to exit. */
    public static void waitForHakuxExit(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The hakuX process is recognised by the package name with the ":hakux" suffix.
            String processName = context.getPackageName() + ":hakux";
            long t0 = SystemClock.uptimeMillis();
            while (true) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                // A null or empty process list is treated as the process having exited.
                if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
                    return;
                }
                boolean alive = false;

                for (ActivityManager.RunningAppProcessInfo it : runningAppProcesses) {
                    if (Assertions.areEqual(it.processName, processName)) {
                        alive = true;
                        break;
                    }
                }
                if (!alive) {
                    return;
                }
                // After 3000 ms the method returns normally even if the process is still listed.
                if (SystemClock.uptimeMillis() - t0 >= 3000L) {
                    return;
                }
                // Polls every 20 ms.
                Thread.sleep(20L);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Maps each path relative to Partition1, e.g. "UDATA/abc/s.bin", to "D" for a directory or to
     * "size:lastModified" for a file; folders that are missing contribute nothing.
     */
    public static HashMap snapshotTree(File partition1) {
        HashMap saves = new HashMap<>();
        for (String folder : (List<String>) HakuxSaveSync.syncFolders) {
            File dir = new File(partition1, folder);
            if (dir.isDirectory()) {
                Iterable walkTopDown = FileUtils.walk(dir, FileWalkOrder.TOP_DOWN);
                Iterator unpackArrays = walkTopDown.iterator();
                while (unpackArrays.hasNext()) {
                    File file = (File) unpackArrays.next();
                    saves.put(
                            FileUtils.relativeTo(file, partition1).getPath(),
                            file.isDirectory() ? "D" : file.length() + ":" + file.lastModified());
                }
            }
        }
        return saves;
    }

    /**
     * Writes one "stamp\tpath" line per entry, matching the parser in syncHakuxToImage, into a
     * .tmp file that is then renamed onto the marker.
     */
    public static void writeSnapshot(File marker, HashMap before) {
        try {
            File tmpFile = new File(marker.getPath() + ".tmp");
            Charset charset = Charsets.UTF_8;
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tmpFile), charset);
            BufferedWriter bufferedWriter = new BufferedWriter(writer, 8192);

            try {
                for (Map.Entry entry : (Set<Map.Entry>) before.entrySet()) {
                    String key = (String) entry.getKey();
                    bufferedWriter.write((String) entry.getValue());
                    bufferedWriter.write("\t");
                    bufferedWriter.write(key);
                    bufferedWriter.write("\n");
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // On a write failure the writer is closed with the original error kept, and
                    // that error is rethrown.
                    AppUtils.closeQuietly(bufferedWriter, th);
                }
            }
            bufferedWriter.close();
            tmpFile.renameTo(marker);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
