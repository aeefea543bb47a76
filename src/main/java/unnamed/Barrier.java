/*
 * Data holder for a barrier widget. widgets starts with room for four entries, so widgetsCount,
 * not widgets.length, bounds the valid ones; allowsGoneWidget starts true.
 */
package unnamed;

/**
 * A barrier: a line placed at the start- or end-most edge of the widgets it references. barrierType is
 * the side (0 left, 1 right, 2 top, 3 bottom); widgets holds the first widgetsCount referenced
 * widgets.
 */
public class Barrier extends ConstraintWidget {
    public int barrierType;
    public boolean allowsGoneWidget = true;
    public int margin;
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount;
}
