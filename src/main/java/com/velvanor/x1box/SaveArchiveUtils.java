/*
 * Static helpers that move save data between a save image and local folders: they open an image,
 * read title and save metadata for display, export chosen titles or saves to a ZIP, import a ZIP
 * into the image, and apply queued imports and removals. The methods that take an image File open
 * their own FileSystem through openImage inside try-with-resources, so the image is closed before
 * they return or throw. Export and import stage files in a caller-given work directory that
 * ensureDirectory empties first and a finally block deletes afterwards, so anything already there
 * is lost. The layout assumed throughout is /UDATA/<title id>/<save folder>, with optional
 * /TDATA/<title id> folders, where a title id is eight hex digits.
 */
package com.velvanor.x1box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.CollectionUtils;
import unnamed.CollectionOpsKt;
import unnamed.EmptyList;
import unnamed.ExportListener;
import unnamed.SaveDriveEntry;
import unnamed.FileUtils;
import unnamed.FileSystem;
import unnamed.GameInfo;
import unnamed.LineIterator;
import unnamed.ListBuilderKt;
import unnamed.LocalFileSystem;
import unnamed.NumberParsing;
import unnamed.Pair;
import unnamed.ResultFailure;
import unnamed.SaveEntry;
import unnamed.SaveTitle;
import unnamed.SortComparator;
import unnamed.StringMatchKt;
import unnamed.StringUtils;
import unnamed.XboxMediaParser;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class SaveArchiveUtils {
    /**
     * Matches a whole name of exactly eight hexadecimal digits in either case, such as 4D530004 or
     * 4d530004; listTitleFolders uses it to decide which folders are titles.
     */
    public static final ExportListener titleIdPattern = new ExportListener("^[0-9A-Fa-f]{8}$");

    /**
     * Runs every import before any removal, all on one writable handle. Each Pair maps a local
     * File (first) to its destination path in the image (second).
     */
    public static void applyEdits(File image, List<Pair> imports, List<String> removals) {
        try {
            try (FileSystem fileSystem = openImage(image, true)) {
                for (Pair pair : imports) {
                    fileSystem.importPath((File) pair.first, (String) pair.second);
                }
                for (String path : removals) {
                    // Splits at the last slash: /UDATA/4d530004/Save1 gives parent /UDATA/4d530004
                    // and name Save1, while a top-level path like /UDATA leaves an empty parent,
                    // which becomes the root /.
                    String parentPath = StringUtils.substringBeforeLast(path, '/', path);
                    if (parentPath.length() == 0) {
                        parentPath = "/";
                    }
                    String entryName = StringUtils.substringAfterLast(path, '/', path);
                    // A path is removed only if its name appears in the parent's listing, so
                    // removing an entry that no longer exists, or whose parent cannot be listed,
                    // is a silent no-op.
                    ArrayList<SaveDriveEntry> entries = fileSystem.listDirectory(parentPath, false);
                    if (entries != null && !entries.isEmpty()) {
                        for (SaveDriveEntry entry : entries) {
                            if (StringMatchKt.equalsText(entry.name, entryName)) {
                                fileSystem.remove(path);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Lets the checked exceptions of the FileSystem calls and of close() escape without a
            // throws clause, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves an empty directory at file, deleting anything already there; callers pass work
     * directories whose contents are disposable.
     */
    public static void ensureDirectory(File file) throws IOException {
        FileUtils.deleteRecursively(file);
        // mkdirs returns false both when creation fails and when the directory still exists after
        // the delete; either case goes to AppLog.errorPrefixed with the absolute path.
        if (file.mkdirs()) {
            return;
        }
        AppLog.errorPrefixed(file.getAbsolutePath(), "Failed to prepare ");
    }

    /**
     * Copies each image folder in list to the same relative path under targetDir, replacing
     * whatever was there.
     */
    public static void extractFolders(File file, ArrayList<String> list, File targetDir) {
        try {
            try (FileSystem fileSystem = openImage(file, false)) {
                for (String path : list) {
                    // Leading slashes are trimmed so /UDATA/4d530004 maps to
                    // targetDir/UDATA/4d530004.
                    File target = new File(targetDir, StringUtils.trimStart(path, '/'));
                    FileUtils.deleteRecursively(target);
                    // A folder the image cannot list is not extracted, and the mkdirs after still
                    // leaves an empty directory at its target.
                    if (fileSystem.listDirectory(path, false) != null) {
                        fileSystem.extract(target, path);
                    }
                    target.mkdirs();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes a ZIP of the chosen whole titles and single saves to outputStream, staging the files
     * in workDir first. Closing the ZipOutputStream also closes outputStream.
     */
    public static void exportBackup(File image, Collection<String> titleIds, Collection<String> savePaths, OutputStream outputStream, File workDir) throws IOException {
        ensureDirectory(workDir);
        try {
            try (FileSystem fileSystem = openImage(image, false)) {
                // Whole titles: all of UDATA and, if present, TDATA
                for (String titleId : titleIds) {
                    fileSystem.extract(new File(workDir, "UDATA/" + titleId), "/UDATA/" + titleId);
                    // TDATA is copied only when the image can list it, while UDATA is extracted
                    // for every title id given.
                    if (fileSystem.listDirectory("/TDATA/" + titleId, false) != null) {
                        fileSystem.extract(new File(workDir, "TDATA/" + titleId), "/TDATA/" + titleId);
                    }
                }
                // Single saves given as "<title id>/<save folder>", with their title's metadata
                saves:
                for (String savePath : savePaths) {
                    // The title id is everything before the first slash and the save name
                    // everything after it: 4d530004/Save1 gives 4d530004 and Save1, while a bare
                    // 4d530004 has an empty save name and is skipped.
                    int slash = StringUtils.indexOf(savePath, '/', 0, 6);
                    String titleId = slash == -1 ? savePath : savePath.substring(0, slash);
                    String saveName = StringUtils.substringAfter(savePath, '/', "");
                    if (saveName.length() == 0) {
                        continue;
                    }
                    // A save whose title is already exported whole is skipped, since that title's
                    // folder already contains it.
                    for (String selectedTitle : titleIds) {
                        if (StringMatchKt.equalsText(selectedTitle, titleId)) {
                            continue saves;
                        }
                    }
                    File titleDir = new File(workDir, "UDATA/" + titleId);
                    fileSystem.extract(new File(titleDir, saveName), "/UDATA/" + titleId + "/" + saveName);
                    List entries = fileSystem.listDirectory("/UDATA/" + titleId, false);
                    if (entries == null) {
                        entries = EmptyList.INSTANCE;
                    }
                    // Only the title-level TitleMeta.xbx and TitleImage.xbx files go along with a
                    // single save, so the exported title keeps its name and image without its
                    // other saves; directories with those names are ignored by findEntryByName.
                    for (String metaName : (List<String>) ListBuilderKt.listOf(new String[]{"TitleMeta.xbx", "TitleImage.xbx"})) {
                        SaveDriveEntry entry = findEntryByName(entries, metaName);
                        if (entry == null) {
                            continue;
                        }
                        fileSystem.extract(new File(titleDir, entry.name), "/UDATA/" + titleId + "/" + entry.name);
                    }
                }
            }
            // The ZIP is written after the FileSystem block has closed the image, with entry names
            // relative to workDir, such as UDATA/4d530004/Save1/ and the files below it.
            try (ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream)) {
                zipDirectory(workDir, "", zipOutputStream);
            }
        } finally {
            // The staged copy is deleted whether the export succeeds or throws.
            FileUtils.deleteRecursively(workDir);
        }
    }

    /**
     * Extracts every entry of the stream into file, rejecting any entry that would land outside
     * it.
     */
    public static void unzipTo(InputStream inputStream, File file) throws IOException {
        // The trailing separator makes the prefix check exact: with a base of /work/, a sibling
        // path such as /workdir/x does not count as inside it.
        String basePath = file.getCanonicalPath() + File.separator;
        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream))) {
            long totalBytes = 0L;
            entries:
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // Backslashes become slashes so ZIPs written with Windows separators split into
                // folders the same way.
                String entryPath = nextEntry.getName().replace('\\', '/');
                if (StringUtils.isBlank(entryPath)) {
                    continue;
                }
                // Skip macOS resource fork folders
                List parts = StringUtils.split(entryPath, new char[]{'/'}, 6);
                // An entry is skipped when any of its path segments is exactly __MACOSX, at any
                // depth.
                for (Object part : parts) {
                    if (Assertions.areEqual((String) part, "__MACOSX")) {
                        continue entries;
                    }
                }
                // Resolving .. before the check means an entry such as ../x or a/../../x, which
                // canonicalises outside the base, aborts the whole extraction with an IOException;
                // files written before it stay on disk.
                File canonicalFile = new File(file, entryPath).getCanonicalFile();
                if (!StringMatchKt.startsWith(canonicalFile.getPath(), basePath, false)) {
                    throw new IOException("The ZIP contains an invalid path: " + entryPath);
                }
                if (nextEntry.isDirectory()) {
                    canonicalFile.mkdirs();
                    continue;
                }
                File parentFile = canonicalFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(canonicalFile)) {
                    // Copies in 64 KiB chunks.
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // totalBytes counts uncompressed bytes across all entries, so the
                        // 2147483648-byte (2 GiB) limit applies to the archive as a whole, not per
                        // file, and the chunk that crosses it is never written.
                        totalBytes += read;
                        if (totalBytes > 2147483648L) {
                            throw new IOException("The ZIP is too large to be a save backup.");
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
                // ZipEntry.getTime returns -1 when no time is stored, so only positive times are
                // applied.
                if (nextEntry.getTime() > 0L) {
                    canonicalFile.setLastModified(nextEntry.getTime());
                }
            }
        }
    }

    /**
     * Searches for a directory named UDATA, checking every direct subdirectory of a level before
     * descending into any of them.
     */
    public static File findUdataDir(File file, int depth) {
        File[] files = file.listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList<File> directories = new ArrayList<>();
        for (File child : files) {
            if (child.isDirectory()) {
                directories.add(child);
            }
        }
        for (File directory : directories) {
            if (StringMatchKt.equalsText(directory.getName(), "UDATA")) {
                return directory;
            }
        }
        // Recursion stops after depth 3, so from depth 0 the deepest UDATA found is four levels
        // down, as in work/a/b/c/UDATA. Subdirectories are tried in listFiles order and the first
        // hit wins.
        if (depth < 3) {
            for (File directory : directories) {
                File found = findUdataDir(directory, depth + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first non-directory entry whose name matches, or null; folders with the same
     * name never match.
     */
    public static SaveDriveEntry findEntryByName(List list, String name) {
        for (Object item : list) {
            SaveDriveEntry entry = (SaveDriveEntry) item;
            if (!entry.isDirectory && StringMatchKt.equalsText(entry.name, name)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Extracts a save ZIP into workDir, imports its title folders into the image and returns their
     * ids in lower case.
     */
    public static ArrayList<String> importSaveZip(File image, InputStream inputStream, File workDir) throws IOException {
        ensureDirectory(workDir);
        try {
            unzipTo(inputStream, workDir);
            File root = findUdataDir(workDir, 0);
            if (root == null) {
                // Fall back to title folders at the top level, or inside a single top-level folder
                root = !listTitleFolders(workDir).isEmpty() ? workDir : null;
                if (root == null) {
                    File[] files = workDir.listFiles();
                    if (files != null) {
                        File single = null;
                        int directoryCount = 0;
                        // Otherwise exactly one top-level directory is accepted as the root, and
                        // only if it holds title folders; a second directory breaks the loop with
                        // a count of 2, so ZIPs with several top-level folders fall through to the
                        // error below.
                        for (File child : files) {
                            if (child.isDirectory()) {
                                directoryCount++;
                                if (directoryCount > 1) {
                                    break;
                                }
                                single = child;
                            }
                        }
                        root = directoryCount == 1 ? single : null;
                        if (root != null && listTitleFolders(root).isEmpty()) {
                            root = null;
                        }
                    }
                }
            }
            List titleFolders = root != null ? listTitleFolders(root) : null;
            if (titleFolders == null) {
                titleFolders = EmptyList.INSTANCE;
            }
            if (titleFolders.isEmpty()) {
                throw new IOException("No saves found. The ZIP needs UDATA/<title id>/ folders, or <title id>/ folders named with the game's 8-character title id.");
            }
            // TDATA is looked for beside the chosen root; its title folders are imported too, but
            // only ids found under root are returned.
            File tdataDir = null;
            if (root != null) {
                File parentFile = root.getParentFile();
                if (parentFile != null) {
                    File[] siblings = parentFile.listFiles();
                    if (siblings != null) {
                        for (File sibling : siblings) {
                            if (sibling.isDirectory() && StringMatchKt.equalsText(sibling.getName(), "TDATA")) {
                                tdataDir = sibling;
                                break;
                            }
                        }
                    }
                }
            }
            try (FileSystem fileSystem = openImage(image, true)) {
                for (Object item : titleFolders) {
                    File titleFolder = (File) item;
                    // Folder names are lower-cased for the image path, so 4D530004 from the ZIP
                    // becomes /UDATA/4d530004.
                    String lowerCase = titleFolder.getName().toLowerCase(Locale.ROOT);
                    fileSystem.importPath(titleFolder, "/UDATA/" + lowerCase);
                }
                if (tdataDir != null) {
                    for (File titleFolder : listTitleFolders(tdataDir)) {
                        String lowerCase = titleFolder.getName().toLowerCase(Locale.ROOT);
                        fileSystem.importPath(titleFolder, "/TDATA/" + lowerCase);
                    }
                }
            }
            // Ids come out in titleFolders order, lower-cased the same way as the import paths.
            ArrayList<String> titleIds = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(titleFolders));
            for (Object item : titleFolders) {
                titleIds.add(((File) item).getName().toLowerCase(Locale.ROOT));
            }
            return titleIds;
        } finally {
            // The extracted copy is deleted in every case, including when no saves are found.
            FileUtils.deleteRecursively(workDir);
        }
    }

    /**
     * writable only reaches the native open. A directory is opened the same way either way. When
     * the path is neither a file nor a directory, IllegalStateException is thrown.
     */
    public static FileSystem openImage(File file, boolean writable) {
        // A regular file is opened as an image through the native bridge, and the handle is stored
        // on the returned NativeSaveImage, which callers close through try-with-resources.
        if (file.isFile()) {
            NativeSaveImage nativeSaveImage = new NativeSaveImage();
            XboxSaveManager$NativeBridge nativeBridge = XboxSaveManager$NativeBridge.INSTANCE;
            String absolutePath = file.getAbsolutePath();
            nativeSaveImage.handle = nativeBridge.nativeOpen(absolutePath, writable);
            return nativeSaveImage;
        }
        // A directory is served by a LocalFileSystem rooted at it.
        if (file.isDirectory()) {
            return new LocalFileSystem(file);
        }
        AppLog.illegalState("No local HDD image is configured.");
        return null;
    }

    /**
     * Returns the decoded picture at path, or null when the file cannot be read, is larger than
     * 262144 bytes (256 KiB), or fails to decode; read and decode failures are caught rather than
     * thrown.
     */
    public static Bitmap loadBitmap(FileSystem fileSystem, String path) {
        Object data;
        Object decoded;
        try {
            data = fileSystem.readBytes(path);
        } catch (Throwable th) {
            data = new ResultFailure(th);
        }
        // Failures are captured as ResultFailure and then mapped to null, so a read error looks
        // the same as a missing file.
        if (data instanceof ResultFailure) {
            data = null;
        }
        byte[] bytes = (byte[]) data;
        if (bytes == null || bytes.length > 262144) {
            return null;
        }
        try {
            decoded = XboxMediaParser.decodeTexture(bytes);
        } catch (Throwable th) {
            decoded = new ResultFailure(th);
        }
        return (Bitmap) (decoded instanceof ResultFailure ? null : decoded);
    }

    /**
     * Reads the value for key from a small UTF-16LE text file of key=value lines, returning null
     * when the file is unreadable, empty, over 65536 bytes, lacks the key, or gives it an empty
     * value.
     */
    public static String readConfigValue(FileSystem fileSystem, String path, String key) {
        Object data;
        try {
            data = fileSystem.readBytes(path);
        } catch (Throwable th) {
            data = new ResultFailure(th);
        }
        if (data instanceof ResultFailure) {
            data = null;
        }
        byte[] bytes = (byte[]) data;
        if (bytes == null || bytes.length == 0 || bytes.length > 65536) {
            return null;
        }
        // A leading byte order mark U+FEFF is dropped so it cannot block a match on the first
        // line.
        String text = StringUtils.removePrefix(new String(bytes, Charsets.UTF_16LE), "\ufeff");
        Iterator lines = new LineIterator(text);
        String line;
        // Lines are trimmed before matching, and the first line starting with key= ends the loop;
        // running out of lines leaves line null.
        do {
            if (!lines.hasNext()) {
                line = null;
                break;
            }
            line = StringUtils.trim((String) lines.next()).toString();
        } while (!StringMatchKt.startsWith(line, key.concat("="), true));
        if (line == null) {
            return null;
        }
        // The value is the trimmed text after the first =, so Name=My Game gives My Game and
        // Name=a=b gives a=b.
        String value = StringUtils.trim(StringUtils.substringAfter(line, '=', line)).toString();
        if (value.length() > 0) {
            return value;
        }
        return null;
    }

    /**
     * Builds the display model for one /UDATA title folder, filling gaps from gameInfos, whose
     * keys are title ids as numbers.
     */
    public static SaveTitle loadTitle(FileSystem fileSystem, SaveDriveEntry titleFolder, LinkedHashMap<Long, GameInfo> gameInfos) {
        String titleIdUpper = titleFolder.name.toUpperCase(Locale.ROOT);
        String titlePath = "/UDATA/" + titleFolder.name;
        List entries = fileSystem.listDirectory(titlePath, true);
        if (entries == null) {
            entries = EmptyList.INSTANCE;
        }
        // The folder name is parsed as hexadecimal to look up gameInfos, so 00000010 looks up key
        // 16; a name that does not parse gives no GameInfo.
        Number titleNumber = NumberParsing.toLongOrNull(16, titleIdUpper);
        GameInfo gameInfo = titleNumber != null ? gameInfos.get(titleNumber.longValue()) : null;

        SaveDriveEntry titleMeta = findEntryByName(entries, "TitleMeta.xbx");
        String titleName;
        // Title name fallback order: TitleName in TitleMeta.xbx, then a non-blank GameInfo title,
        // then the upper-cased folder name.
        if (titleMeta == null || (titleName = readConfigValue(fileSystem, titlePath + "/" + titleMeta.name, "TitleName")) == null) {
            if (gameInfo == null || (titleName = gameInfo.title) == null || StringUtils.isBlank(titleName)) {
                titleName = null;
            }
            if (titleName == null) {
                titleName = titleIdUpper;
            }
        }

        SaveDriveEntry titleImage = findEntryByName(entries, "TitleImage.xbx");
        Bitmap titleBitmap;
        // Title image fallback order: TitleImage.xbx, then the GameInfo cover file decoded with
        // BitmapFactory, else null.
        if (titleImage == null || (titleBitmap = loadBitmap(fileSystem, titlePath + "/" + titleImage.name)) == null) {
            titleBitmap = null;
            if (gameInfo != null) {
                File coverFile = gameInfo.coverFile;
                if (coverFile != null) {
                    Object decoded;
                    try {
                        decoded = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
                    } catch (Throwable th) {
                        decoded = new ResultFailure(th);
                    }
                    if (decoded instanceof ResultFailure) {
                        decoded = null;
                    }
                    titleBitmap = (Bitmap) decoded;
                }
            }
        }

        SaveDriveEntry titleSaveImage = findEntryByName(entries, "saveimage.xbx");
        Bitmap defaultSaveBitmap;
        // A title-level saveimage.xbx becomes the default picture for saves without their own,
        // falling back to the title image.
        if (titleSaveImage == null || (defaultSaveBitmap = loadBitmap(fileSystem, titlePath + "/" + titleSaveImage.name)) == null) {
            defaultSaveBitmap = titleBitmap;
        }

        ArrayList<SaveDriveEntry> saveFolders = new ArrayList<>();
        for (Object item : entries) {
            SaveDriveEntry entry = (SaveDriveEntry) item;
            // Every subdirectory of the title folder is treated as one save.
            if (entry.isDirectory) {
                saveFolders.add(entry);
            }
        }
        ArrayList<SaveEntry> saves = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(saveFolders));
        for (SaveDriveEntry saveFolder : saveFolders) {
            String savePath = titlePath + "/" + saveFolder.name;
            List saveEntries = fileSystem.listDirectory(savePath, false);
            if (saveEntries == null) {
                saveEntries = EmptyList.INSTANCE;
            }
            SaveDriveEntry saveMeta = findEntryByName(saveEntries, "SaveMeta.xbx");
            String saveName;
            // The display name comes from Name in SaveMeta.xbx, else the folder name.
            if (saveMeta == null || (saveName = readConfigValue(fileSystem, savePath + "/" + saveMeta.name, "Name")) == null) {
                saveName = saveFolder.name;
            }
            long size = saveFolder.size;
            // Latest change among the folder and its files
            ArrayList<Long> modifiedTimes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(saveEntries));
            for (Object item : saveEntries) {
                modifiedTimes.add(Long.valueOf(((SaveDriveEntry) item).modifiedTime));
            }
            // Adding the folder's own time keeps the list non-empty, so max always has a value: a
            // folder at 100 with entries at 150 and 120 gives 150.
            long modifiedTime = ((Number) CollectionOpsKt.max(CollectionOpsKt.plus(modifiedTimes, saveFolder.modifiedTime))).longValue();
            SaveDriveEntry saveImage = findEntryByName(saveEntries, "saveimage.xbx");
            Bitmap saveBitmap;
            if (saveImage == null || (saveBitmap = loadBitmap(fileSystem, savePath + "/" + saveImage.name)) == null) {
                saveBitmap = defaultSaveBitmap;
            }
            saves.add(new SaveEntry(titleFolder.name, saveFolder.name, saveName, size, modifiedTime, saveBitmap));
        }
        // The SaveTitle receives the saves in SortComparator(7) order rather than listing order.
        List sortedSaves = CollectionOpsKt.sortedWith(saves, new SortComparator(7));
        ArrayList<Long> saveTimes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(sortedSaves));
        for (Object item : sortedSaves) {
            saveTimes.add(Long.valueOf(((SaveEntry) item).modifiedTime));
        }
        ((Number) CollectionOpsKt.max(CollectionOpsKt.plus(saveTimes, titleFolder.modifiedTime))).longValue();
        return new SaveTitle(titleFolder.name, titleName, titleBitmap, sortedSaves, titleFolder.size);
    }

    /**
     * Returns the direct subdirectories whose names are eight hex digits, such as 4D530004 but not
     * Saves or a seven-digit name; plain files are ignored, and an unlistable directory gives an
     * empty list.
     */
    public static ArrayList<File> listTitleFolders(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList<File> titleFolders = new ArrayList<>();
        for (File child : files) {
            if (child.isDirectory()) {
                String name = child.getName();
                if (titleIdPattern.matches(name)) {
                    titleFolders.add(child);
                }
            }
        }
        return titleFolders;
    }

    /**
     * Writes the tree under file to the stream, naming each entry by prefix plus its path relative
     * to file with / separators.
     */
    public static void zipDirectory(File file, String prefix, ZipOutputStream zipOutputStream) throws IOException {
        File[] files = file.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Children are sorted on a copy of the array, so entry order follows SortComparator(9)
        // rather than listFiles order.
        SortComparator comparator = new SortComparator(9);
        if (files.length != 0) {
            files = Arrays.copyOf(files, files.length);
            if (files.length > 1) {
                Arrays.sort(files, comparator);
            }
        }
        List<File> children = Arrays.asList(files);
        // Keep empty directories as their own entries
        if (children.isEmpty() && prefix.length() > 0) {
            // An entry name ending in / marks a directory in the ZIP format; non-empty folders get
            // no entry of their own, and an empty root with an empty prefix writes nothing.
            zipOutputStream.putNextEntry(new ZipEntry(prefix));
            zipOutputStream.closeEntry();
            return;
        }
        for (File child : children) {
            String entryName = prefix + child.getName();
            if (child.isDirectory()) {
                zipDirectory(child, entryName.concat("/"), zipOutputStream);
                continue;
            }
            ZipEntry zipEntry = new ZipEntry(entryName);
            // The file's modification time is stored so unzipTo can restore it on import.
            zipEntry.setTime(child.lastModified());
            zipOutputStream.putNextEntry(zipEntry);
            try (FileInputStream fileInputStream = new FileInputStream(child)) {
                AppUtils.copyStream(fileInputStream, zipOutputStream);
            }
            zipOutputStream.closeEntry();
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to end a
        // block.
        throw (T) thrown;
    }
}
