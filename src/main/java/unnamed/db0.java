package unnamed;

public class db0 extends o implements qf {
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
    public final qf d() {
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
        k40.K(rw.w(this.f), ji0.A(obj));
    }

    @Override
    public void h(Object obj) {
        this.f.f(ji0.A(obj));
    }
}
