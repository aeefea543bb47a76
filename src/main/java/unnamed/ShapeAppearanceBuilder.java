package unnamed;

public final class ShapeAppearanceBuilder {
    public CornerTreatment bottomLeftCorner;
    public EdgeTreatment bottomEdge;
    public CornerSize bottomLeftCornerSize;
    public CornerTreatment bottomRightCorner;
    public EdgeTreatment rightEdge;
    public CornerSize bottomRightCornerSize;
    public CornerTreatment topLeftCorner;
    public EdgeTreatment leftEdge;
    public CornerSize topLeftCornerSize;
    public CornerTreatment topRightCorner;
    public EdgeTreatment topEdge;
    public CornerSize topRightCornerSize;

    public ShapeAppearanceBuilder() {
        // Defaults are a RoundedCornerTreatment for each corner, zero AbsoluteCornerSize values and
        // EdgeTreatment(0) for the edges.
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.leftEdge = new EdgeTreatment(0);
        this.topEdge = new EdgeTreatment(0);
        this.rightEdge = new EdgeTreatment(0);
        this.bottomEdge = new EdgeTreatment(0);
    }

    public final ShapeAppearance build() {
        // The model gets the same object references as this builder, not copies.
        ShapeAppearance model = new ShapeAppearance(0);
        model.topLeftCorner = this.topLeftCorner;
        model.topRightCorner = this.topRightCorner;
        model.bottomRightCorner = this.bottomRightCorner;
        model.bottomLeftCorner = this.bottomLeftCorner;
        model.topLeftCornerSize = this.topLeftCornerSize;
        model.topRightCornerSize = this.topRightCornerSize;
        model.bottomRightCornerSize = this.bottomRightCornerSize;
        model.bottomLeftCornerSize = this.bottomLeftCornerSize;
        model.leftEdge = this.leftEdge;
        model.topEdge = this.topEdge;
        model.rightEdge = this.rightEdge;
        model.bottomEdge = this.bottomEdge;
        return model;
    }

    /**
     * Leaves every field null.
     */
    public ShapeAppearanceBuilder(int i) {
    }
}
