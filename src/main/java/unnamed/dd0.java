package unnamed;

public final class dd0 {
    public ji0 d;
    public lj l;
    public af h;
    public ji0 c;
    public lj k;
    public af g;
    public ji0 a;
    public lj i;
    public af e;
    public ji0 b;
    public lj j;
    public af f;

    public dd0() {
        // Defaults are a RoundedCornerTreatment for each corner, zero AbsoluteCornerSize values and
        // EdgeTreatment(0) for the edges.
        this.a = new da0();
        this.b = new da0();
        this.c = new da0();
        this.d = new da0();
        this.e = new m(0.0f);
        this.f = new m(0.0f);
        this.g = new m(0.0f);
        this.h = new m(0.0f);
        this.i = new lj(0);
        this.j = new lj(0);
        this.k = new lj(0);
        this.l = new lj(0);
    }

    public final ShapeAppearance a() {
        // The model gets the same object references as this builder, not copies.
        ShapeAppearance model = new ShapeAppearance(0);
        model.a = this.a;
        model.b = this.b;
        model.c = this.c;
        model.d = this.d;
        model.e = this.e;
        model.f = this.f;
        model.g = this.g;
        model.h = this.h;
        model.i = this.i;
        model.j = this.j;
        model.k = this.k;
        model.l = this.l;
        return model;
    }

    /**
     * Leaves every field null.
     */
    public dd0(int i) {
    }
}
