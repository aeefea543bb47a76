/*
 * Base for one axis of a widget's layout. Each run owns a start node, an end node and a size node,
 * and subclasses link these into a dependency graph through connect and connectWithDimension.
 * Static helpers map an anchor's target to a node on the owning widget's horizontal or vertical
 * run. resolveBetween places the run once both anchor targets hold values: it may first work out
 * the size, then either pins both ends at the margins or spreads the free space by bias.
 */
package unnamed;

public abstract class WidgetRun implements Resolvable {
    public final DimensionDependency dimension;
    public final DependencyNode end;
    public int groupSize;
    public int orientation;
    public int priority;
    public RunGroup runGroup;
    public int resolutionState;
    public final DependencyNode start;
    public ConstraintWidget widget;
    public boolean dirty = false;

    public WidgetRun(ConstraintWidget constraintWidget) {
        this.priority = 0;
        this.dimension = new DimensionDependency(this);
        this.start = new DependencyNode(this);
        this.end = new DependencyNode(this);
        this.groupSize = 1;
        this.widget = constraintWidget;
    }

    /**
     * Makes node depend on target at a fixed offset and registers the reverse link so target can
     * notify it.
     */
    public static void connect(DependencyNode node, DependencyNode target, int offset) {
        node.dependencies.add(target);
        node.offset = offset;
        target.dependents.add(node);
    }

    /**
     * Picks the node by the target anchor's type index: 1 and 3 give the horizontal run's start
     * and end, 2 and 4 the vertical run's start and end, and 5 the vertical baseline. Any other
     * index, or an anchor with no target, gives null.
     */
    public static DependencyNode getTargetNode(ConstraintAnchor anchor) {
        ConstraintAnchor constraintAnchor = anchor.target;
        if (constraintAnchor != null) {
            ConstraintWidget owner = constraintAnchor.owner;
            switch (AnchorTypes.indexOf(constraintAnchor.type)) {
                case 1:
                    return owner.horizontalRun.start;
                case 2:
                    return owner.verticalRun.start;
                case 3:
                    return owner.horizontalRun.end;
                case 4:
                    return owner.verticalRun.end;
                case 5:
                    return owner.verticalRun.baseline;
            }
        }
        return null;
    }

    /**
     * Unlike getTargetNode, the run comes from axis (0 horizontal, otherwise vertical), not from
     * the type index. Indices 1 and 2 map to start, 3 and 4 to end, and every other index, the
     * baseline included, to null.
     */
    public static DependencyNode getAnchorNode(ConstraintAnchor anchor, int axis) {
        ConstraintAnchor constraintAnchor = anchor.target;
        if (constraintAnchor == null) {
            return null;
        }
        WidgetRun run;
        if (axis == 0) {
            run = constraintAnchor.owner.horizontalRun;
        } else {
            run = constraintAnchor.owner.verticalRun;
        }
        switch (AnchorTypes.indexOf(constraintAnchor.type)) {
            case 1:
            case 2:
                return run.start;
            case 3:
            case 4:
                return run.end;
            default:
                return null;
        }
    }

    /**
     * Besides target, the node also waits on this run's own dimension; the multiplier is kept on
     * the node.
     */
    public final void connectWithDimension(DependencyNode node, DependencyNode target, int multiplier, DimensionDependency dimension) {
        node.dependencies.add(target);
        node.dependencies.add(this.dimension);
        node.multiplier = multiplier;
        node.dimensionRef = dimension;
        target.dependents.add(node);
        dimension.dependents.add(node);
    }

    // A positive maximum is applied to the raw value and then takes precedence over the minimum
    public final int clampDimension(int value, int orientation) {
        if (orientation == 0) {
            int maxDimension = widget.maxWidth;
            int limited = Math.max(widget.minWidth, value);
            // Example: with min 100, max 200 and value 50 the result is 50, because this branch
            // recomputes from the raw value and drops the min; with max 0 the same value gives
            // 100.
            if (maxDimension > 0) {
                limited = Math.min(maxDimension, value);
            }
            if (limited != value) {
                return limited;
            }
        } else {
            int maxDimension = widget.maxHeight;
            int limited = Math.max(widget.minHeight, value);
            if (maxDimension > 0) {
                limited = Math.min(maxDimension, value);
            }
            if (limited != value) {
                return limited;
            }
        }
        return value;
    }

    public abstract void applyToWidget();

    public abstract void clear();

    public long getResolvedSize() {
        if (dimension.resolved) {
            return dimension.value;
        }
        return 0;
    }

    public abstract boolean isResolved();

    /**
     * Does nothing until both target nodes are resolved, and leaves the run unplaced if no size
     * can be settled.
     */
    public final void resolveBetween(ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int axis) {
        DependencyNode startTarget = getTargetNode(startAnchor);
        DependencyNode endTarget = getTargetNode(endAnchor);
        if (startTarget.resolved && endTarget.resolved) {
            int startPos = startTarget.value + startAnchor.getMargin();
            int endPos = endTarget.value - endAnchor.getMargin();
            int distance = endPos - startPos;
            // The size is worked out here only when resolutionState is 3 and no size is known yet,
            // by orientation; an already resolved size is used as it is.
            if (!dimension.resolved && resolutionState == 3) {
                switch (orientation) {
                    case 0:
                        dimension.resolve(clampDimension(distance, axis));
                        break;
                    case 1:
                        // Wrap size clamped to min/max, but never larger than the gap between the
                        // anchors.
                        dimension.resolve(Math.min(clampDimension(dimension.wrapSize, axis), distance));
                        break;
                    case 2:
                        WidgetRun run;
                        ConstraintWidget parent = widget.parent;
                        if (parent != null) {
                            if (axis == 0) {
                                run = parent.horizontalRun;
                            } else {
                                run = parent.verticalRun;
                            }
                            if (!run.dimension.resolved) break;
                            float percent;
                            if (axis == 0) {
                                percent = widget.horizontalBias;
                            } else {
                                percent = widget.verticalBias;
                            }
                            // The bias field is read as a fraction of the parent's size on this
                            // axis: 0.25 of 400 gives (int)(100 + 0.5) = 100 before clamping. This
                            // waits while the parent size is unknown.
                            int percentSize = (int) ((percent * run.dimension.value) + 0.5f);
                            dimension.resolve(clampDimension(percentSize, axis));
                            break;
                        }
                        break;
                    case 3:
                        // Size follows the other axis through the dimension ratio
                        WidgetRun horizontalRun = widget.horizontalRun;
                        WidgetRun verticalRun = widget.verticalRun;
                        // Skipped when both runs are in state 3 with orientation 3, since neither
                        // size could come from the other.
                        if (horizontalRun.resolutionState == 3 && horizontalRun.orientation == 3 && verticalRun.resolutionState == 3 && verticalRun.orientation == 3) {
                            break;
                        }
                        if (axis == 0) {
                            verticalRun = widget.verticalRun;
                        } else {
                            verticalRun = widget.horizontalRun;
                        }
                        if (!verticalRun.dimension.resolved) {
                            break;
                        }
                        float dimensionRatio = widget.dimensionRatio;
                        int otherSize = verticalRun.dimension.value;
                        if (axis == 1) {
                            // Height comes from width by dividing by the ratio, width from height
                            // by multiplying: ratio 1.5 and height 100 give (int)150.5 = 150. This
                            // result is not clamped.
                            dimensionRatio = (otherSize / dimensionRatio) + 0.5f;
                        } else {
                            dimensionRatio = (otherSize * dimensionRatio) + 0.5f;
                        }
                        dimension.resolve((int) dimensionRatio);
                        break;
                    default:
                        break;
                }
            }
            if (!dimension.resolved) {
                return;
            }
            // The size fills the gap between the margins exactly, so both ends sit on the margins
            // and bias has no effect.
            if (dimension.value == distance) {
                start.resolve(startPos);
                end.resolve(endPos);
                return;
            }
            float bias;
            if (axis == 0) {
                bias = widget.horizontalCenterBias;
            } else {
                bias = widget.verticalCenterBias;
            }
            // Both anchors reach the same node, so margins are dropped and the run centres on it:
            // node 100 and size 40 give free space -40, start (int)(-20 + 100.5) = 80 and end 120.
            if (startTarget == endTarget) {
                startPos = startTarget.value;
                endPos = endTarget.value;
                bias = 0.5f;
            }
            // Example: targets 0 and 200, margins 10, size 100 and bias 0.5 give free space 80,
            // start (int)(40 + 10.5) = 50 and end 150.
            int freeSpace = endPos - startPos - dimension.value;
            start.resolve((int) (freeSpace * bias + (startPos + 0.5f)));
            end.resolve(start.value + dimension.value);
        }
    }

    public abstract void update();
}
