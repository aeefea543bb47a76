package unnamed;

import com.velvanor.x1box.ChdNative;

public final class ChdReader extends ChdReadBase implements BinaryOperation {
    @Override
    public final Object apply(Object offset, Object length) {
        long longValue = ((Number) offset).longValue();
        int intValue = ((Number) length).intValue();
        ChdNative chdNative = (ChdNative) this.b;
        chdNative.getClass();
        // Out-of-range requests return null before any allocation. For example, offset 10 with
        // length 6 needs an image of at least 16 bytes.
        if (longValue < 0 || intValue < 0 || longValue + intValue > ChdNative.size(chdNative.handle)) {
            return null;
        }
        byte[] buffer = new byte[intValue];
        // A failed native read also returns null, so callers cannot tell it from a bad range.
        if (ChdNative.read(chdNative.handle, longValue, buffer)) {
            return buffer;
        }
        return null;
    }

    public ChdReader(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
