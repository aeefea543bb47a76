/*
 * An IOException whose message puts the source file first, then the target when one is given, then
 * the reason, as "src -> dst: reason" or "src: reason".
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileOperationException extends IOException {

    public FileOperationException(File source, File target, String message) {

        super(message(source, target, message));

    }

    private static String message(File source, File target, String message) {

        StringBuilder sb = new StringBuilder();

        sb.append(source.toString());
        if (target != null) {

            sb.append(" -> ").append(target);

        }
        sb.append(": ".concat(message));

        return sb.toString();

    }

}
