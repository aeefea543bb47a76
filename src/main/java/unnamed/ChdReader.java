/*
 * Exposes a native image handle as a two-argument read function that returns the bytes at an
 * offset, or null.
 */
package unnamed;

import com.velvanor.x1box.ChdNative;

public final class ChdReader extends ChdReadBase implements BinaryOperation {
    @Override
    public final Object apply(Object offset, Object length) {
        long start = ((Number) offset).longValue();
        int count = ((Number) length).intValue();
        // getClass() throws NullPointerException if the receiver is null.
        ChdNative chdNative = (ChdNative) this.receiver;
        chdNative.getClass();
        // Rejects negative values and ranges past the end; with size 100, offset 90 and length 20,
        // 110 > 100 returns null.
        if (start < 0 || count < 0 || start + count > ChdNative.size(chdNative.handle)) {
            return null;
        }
        byte[] buffer = new byte[count];
        if (ChdNative.read(chdNative.handle, start, buffer)) {
            return buffer;
        }
        return null;
    }

    public ChdReader(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
