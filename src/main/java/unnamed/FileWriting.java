/*
 * NIO counterpart of FileUtils.writeText. Files.write creates or truncates the file, and an
 * IOException comes out wrapped in UncheckedIOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a whole text file.
 */
public final class FileWriting {
    private FileWriting() {
    }

    /**
     * Replaces the file's content with text in UTF-8.
     */
    public static void writeText(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
