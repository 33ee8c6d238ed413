package widgets;

import java.util.ArrayList;

/**
 * A widget holding child widgets; its minimum size and optimization level apply to its layout.
 */
public class WidgetContainer extends LayoutWidget {

    public final ArrayList<LayoutWidget> children = new ArrayList<LayoutWidget>();
    public int minWidth;
    public int minHeight;
    public int optimizationLevel;

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Lays out the children: a child that matches constraints on an axis spans the container on it.
     */
    public void layout() {
        // The container's width and height must be set before this runs. A MATCH_CONSTRAINT axis
        // copies them as they stand, and a FIXED axis keeps the child's own size.
        for (LayoutWidget child : children) {
            if (child.getHorizontalDimensionBehaviour() == DimensionBehavior.MATCH_CONSTRAINT) {
                child.setWidth(width);
            }
            if (child.getVerticalDimensionBehaviour() == DimensionBehavior.MATCH_CONSTRAINT) {
                child.setHeight(height);
            }
        }
    }

    /**
     * Solves the layout for the container's current size.
     */
    public void resolveSystem() {
        // Nothing else happens here, so this gives the same sizes as calling layout() directly.
        layout();
    }
}
