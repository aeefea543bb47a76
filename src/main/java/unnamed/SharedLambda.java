package unnamed;

import java.nio.channels.FileChannel;

/**
 * Two-argument functions chosen by kind. Kind 3 reads from the FileChannel in target:
 * apply(offset, length) gives exactly length bytes at offset, or null when the channel ends first.
 */
public final class SharedLambda implements BinaryOperation {
    public final int kind;
    public final Object target;

    public SharedLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 3:
                return XboxMediaParser.readExactly((FileChannel) this.target, ((Number) first).longValue(),
                        ((Number) second).intValue());
            default:
                throw new IllegalArgumentException("Unknown function kind " + this.kind);
        }
    }
}
