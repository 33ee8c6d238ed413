package widgets;

/**
 * One widget of a layout: its size, how each axis is sized, its ratio and baseline.
 */
public class LayoutWidget {

    /**
     * How a widget's size on one axis is found.
     */
    public enum DimensionBehavior {
        FIXED,
        MATCH_CONSTRAINT
    }

    /**
     * Both axes start FIXED, so a new widget keeps the width and height it is given until a
     * behaviour is set to MATCH_CONSTRAINT.
     */
    public DimensionBehavior horizontalBehaviour = DimensionBehavior.FIXED;
    public DimensionBehavior verticalBehaviour = DimensionBehavior.FIXED;
    public int width;
    public int height;
    /** Width to height ratio; 0 when the widget has none. */
    public float dimensionRatio;
    /** Per axis (0 horizontal, 1 vertical) the match-constraint mode; 4 means sized by the ratio. */
    public int[] dimensionBehaviors = new int[2];
    /**
     * Only a flag: setBaselineDistance stores the distance and leaves hasBaseline as it was.
     */
    public boolean hasBaseline;
    public int baselineDistance;

    public DimensionBehavior getHorizontalDimensionBehaviour() {
        return horizontalBehaviour;
    }

    public DimensionBehavior getVerticalDimensionBehaviour() {
        return verticalBehaviour;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }
}
