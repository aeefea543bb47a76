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
        // May return null when f was null.
        be f = this.f;
        if (f != null) {
            return f;
        }
        return null;
    }

    @Override
    public void g(Object obj) {
        // g and h both pass obj through ji0.A before forwarding it to f.
        this.f.f(obj);
    }

    @Override
    public void h(Object obj) {
        this.f.f(obj);
    }
}
