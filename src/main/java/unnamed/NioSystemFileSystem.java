/*
 * Moves files with java.nio.file.Files, converting each OkioPath to a java.io.File and then to a
 * Path.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The device's file system where java.nio.file exists: moves are atomic and replace the target.
 */
public final class NioSystemFileSystem extends ImageEncoder {
    @Override
    public void move(OkioPath source, OkioPath target) {
        try {
            Files.move(source.toFile().toPath(), target.toFile().toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // move declares no checked exception, so the IOException is handed to sneakyThrow; the
            // throw keyword makes the compiler treat this branch as ending.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return "NioSystemFileSystem";
    }
}
