package unnamed;

public class db0 extends o implements FrameNode {
    public final be f;

    public db0(Transformer authToken, be f) {
        super(authToken, true);
        this.f = f;
    }

    @Override
    public final boolean D() {
        return true;
    }

    @Override
    public final FrameNode callerFrame() {
        // May return null when continuation was null.
        be f = this.f;
        if (f != null) {
            return f;
        }
        return null;
    }

    @Override
    public void g(Object obj) {
        // afterCompletion and afterResume both forward obj to continuation.
        this.f.f(obj);
    }

    @Override
    public void h(Object obj) {
        this.f.f(obj);
    }
}
