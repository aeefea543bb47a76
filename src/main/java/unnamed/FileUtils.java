/*
 * Static file helpers built on java.io. readBytes and copyFile stream through AppUtils.copyStream,
 * and walk collects a tree recursively in either order. deleteRecursively and copyRecursively
 * build on walk and relativeTo. Checked IOExceptions leave through rethrow, which casts to a type
 * variable so the original exception escapes undeclared and unwrapped. A caller that wants to
 * handle one catches Exception, because a catch of IOException around calls that declare none does
 * not compile.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers: whole-file reads and writes, copies, recursive delete, tree walks and relative
 * paths. I/O failures propagate as the IOException itself, without being declared.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file or the directory with everything in it, children first. Returns true when
     * nothing is left (a missing file counts as deleted).
     */
    public static boolean deleteRecursively(File file) {
        // Starts true so an empty walk, as for a missing file, counts as success.
        boolean deleted = true;
        // Bottom-up order deletes children before their directory, since File.delete fails on a
        // directory that is not empty.
        for (File f : walk(file, FileWalkOrder.BOTTOM_UP)) {
            // A failed delete counts only if the entry is still there. The loop goes on to remove
            // as much as it can.
            if (!f.delete() && f.exists()) {
                deleted = false;
            }
        }
        return deleted;
    }

    /** The whole content of the file. */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // Sizes the buffer to the file length, at least 32 bytes. The length is only a
            // starting capacity, so a file that grows during the read still comes back whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max((int) file.length(), 32));
            AppUtils.copyStream(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            // rethrow always throws the IOException itself; the throw keyword here only tells the
            // compiler the method ends.
            throw rethrow(e);
        }
    }

    /** Replaces the content of the file with bytes. */
    public static void writeBytes(File file, byte[] bytes) {
        // FileOutputStream creates or truncates the file, and fails if the parent folder does not
        // exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /** Replaces the content of the file with text in UTF-8. */
    public static void writeText(File file, String text) {
        writeBytes(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The lines of the file, read as UTF-8. */
    public static ArrayList<String> readLines(File file) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            // readLine strips line terminators, so a trailing newline adds no empty last line.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
        return lines;
    }

    /**
     * Copies the file to target, creating target's parent folders and replacing target. Returns
     * target.
     */
    public static File copyFile(File source, File target) {
        // getParentFile is null for a bare relative name, which has no folder to create.
        File parent = target.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; a parent that still does not exist makes the open
            // below fail instead.
            parent.mkdirs();
        }
        // Both streams close in reverse order even if the copy throws. The target is truncated on
        // open, so a failed copy can leave it partly written.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            AppUtils.copyStream(in, out);
        } catch (IOException e) {
            throw rethrow(e);
        }
        return target;
    }

    /**
     * Copies a file, or a directory with everything in it, to target. Existing files in the way
     * are replaced.
     */
    public static boolean copyRecursively(File source, File target) {
        // Checked first because walk returns nothing for a missing root, which would otherwise
        // look like a successful copy.
        if (!source.exists()) {
            throw rethrow(new FileNotFoundException("The source file doesn't exist: " + source));
        }
        // Top-down order creates each directory before anything is copied into it.
        for (File f : walk(source, FileWalkOrder.TOP_DOWN)) {
            // Mirrors the path relative to source under target. For example, source /a, file
            // /a/b/c.txt and target /t give /t/b/c.txt. The root maps to an empty relative path,
            // which is target itself.
            File dest = new File(target, relativeTo(f, source).getPath());
            if (f.isDirectory()) {
                dest.mkdirs();
            } else {
                // A directory sitting where a file must go is deleted first, since
                // FileOutputStream cannot open a directory.
                if (dest.isDirectory() && !deleteRecursively(dest)) {
                    throw rethrow(new IOException("Could not replace " + dest));
                }
                copyFile(f, dest);
            }
        }
        // Every normal exit returns true; failures come out as exceptions.
        return true;
    }

    /**
     * Every file under root including root itself: directories before their contents
     * (TOP_DOWN) or after them (BOTTOM_UP).
     */
    public static List<File> walk(File root, FileWalkOrder order) {
        ArrayList<File> files = new ArrayList<>();
        collect(root, order, files);
        return files;
    }

    private static void collect(File file, FileWalkOrder order, List<File> out) {
        // A missing root adds nothing, so walk returns an empty list rather than failing.
        if (!file.exists()) {
            return;
        }
        if (order == FileWalkOrder.TOP_DOWN) {
            out.add(file);
        }
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed, and its contents are
            // then skipped without error. Children come in listFiles order, which is not sorted.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, order, out);
                }
            }
        }
        if (order == FileWalkOrder.BOTTOM_UP) {
            out.add(file);
        }
    }

    /**
     * The path of file relative to base, with ".." for each level of base that file is not under.
     * Both must be absolute or both relative.
     */
    public static File relativeTo(File file, File base) {
        // An absolute and a relative path have no common root to compare.
        if (file.isAbsolute() != base.isAbsolute()) {
            throw new IllegalArgumentException("this and base files have different roots: " + file + " and " + base + '.');
        }
        List<String> parts = segments(file);
        List<String> baseParts = segments(base);
        int common = 0;
        // Counts the leading names both paths share. Names are compared whole and exactly, so
        // /a/bc is not under /a/b, and a difference in case counts as a different name.
        while (common < parts.size() && common < baseParts.size() && parts.get(common).equals(baseParts.get(common))) {
            common++;
        }
        StringBuilder sb = new StringBuilder();
        // Writes one ".." for each base name past the shared prefix, then the file's remaining
        // names. For example, file /a/x/y and base /a/b/c share one name and give ../../x/y.
        for (int i = common; i < baseParts.size(); i++) {
            if (sb.length() > 0) {
                sb.append(File.separatorChar);
            }
            sb.append("..");
        }
        for (int i = common; i < parts.size(); i++) {
            if (sb.length() > 0) {
                sb.append(File.separatorChar);
            }
            sb.append(parts.get(i));
        }
        // Equal paths give a File with an empty path.
        return new File(sb.toString());
    }

    /** The path's names without empty and "." parts. */
    private static List<String> segments(File file) {
        ArrayList<String> parts = new ArrayList<>();
        for (String part : StringUtils.split(file.getPath(), new char[]{File.separatorChar}, 6)) {
            // Dropping empty parts ignores the leading separator of absolute paths and doubled
            // separators, and dropping "." lets ./a match a.
            if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** Throws the exception unchanged without the compiler requiring it to be declared. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original exception is thrown as it is. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) throwable;
    }
}
