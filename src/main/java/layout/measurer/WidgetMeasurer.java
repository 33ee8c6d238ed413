/*
 * Measures the layout widgets of a container through a caller-supplied callback. measure fills one
 * reusable Measure with a widget's behaviours and current size, lets the callback write the
 * measured size and baseline, and copies them back onto the widget. collectMatchConstraints
 * records the children that stretch to constraints on either axis before laying out a container,
 * and setContainerBounds writes a container size and then resolves the measurer's own container at
 * a given optimisation level.
 */
package layout.measurer;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import widgets.LayoutWidget;
import widgets.LayoutWidget.DimensionBehavior;
import widgets.WidgetContainer;

public class WidgetMeasurer {
    /**
     * Behaviours, dimensions and layoutPass are filled before the callback runs; the measured
     * fields and measureDone are what the callback writes back.
     */
    public static class Measure {
        public DimensionBehavior horizontalBehavior;
        public DimensionBehavior verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public boolean measuredHasBaseline;
        public int measuredBaseline;
        public int layoutPass;
        public boolean measureDone;
    }

    public interface MeasureCallback {
        void measure(LayoutWidget widget, Measure measure);
    }

    public WidgetContainer container;
    /**
     * Rebuilt from scratch on each collectMatchConstraints call.
     */
    public final ArrayList<LayoutWidget> matchConstraintWidgets = new ArrayList<LayoutWidget>();
    /**
     * One instance serves every measure call, so each call overwrites the values the previous one
     * left.
     */
    public Measure measure = new Measure();

    public WidgetMeasurer(WidgetContainer container) {
        this.container = container;
    }

    /**
     * A child is collected if either axis is MATCH_CONSTRAINT; for example, a child with FIXED
     * width and MATCH_CONSTRAINT height is added.
     */
    public void collectMatchConstraints(WidgetContainer container) {
        matchConstraintWidgets.clear();
        ArrayList<LayoutWidget> children = container.children;
        for (int i = 0, cnt = children.size(); i < cnt; i++) {
            LayoutWidget widget = children.get(i);
            DimensionBehavior horizontalBehavior = widget.getHorizontalDimensionBehaviour();
            if (horizontalBehavior == DimensionBehavior.MATCH_CONSTRAINT
                    || widget.getVerticalDimensionBehaviour() == DimensionBehavior.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(widget);
            }
        }
        // The container is laid out only after the list is complete.
        container.layout();
    }

    /**
     * Returns whatever measureDone the callback left, which is false if the callback never sets
     * it.
     */
    public final boolean measure(
            MeasureCallback measureCallback,
            LayoutWidget widget,
            int layoutPass) {
        DimensionBehavior fixedBehavior = DimensionBehavior.FIXED;

        measure.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        measure.verticalBehavior = widget.getVerticalDimensionBehaviour();
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measureDone = false;
        measure.layoutPass = layoutPass;

        boolean horizontalMatchConstraints =
                measure.horizontalBehavior == DimensionBehavior.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints =
                measure.verticalBehavior == DimensionBehavior.MATCH_CONSTRAINT;
        // A ratio counts on an axis only when that axis is MATCH_CONSTRAINT and dimensionRatio is
        // above 0.
        boolean horizontalUseRatio
                = horizontalMatchConstraints && widget.dimensionRatio > 0;
        boolean verticalUseRatio
                = verticalMatchConstraints && widget.dimensionRatio > 0;

        // with a ratio and mode 4 on an axis, that axis is measured as fixed
        if (horizontalUseRatio && widget.dimensionBehaviors[0]
                == 4) {
            // For example, a MATCH_CONSTRAINT width with ratio 1.5 and mode 4 reaches the callback
            // as FIXED with the widget's current width in horizontalDimension.
            measure.horizontalBehavior = fixedBehavior;
        }

        if (verticalUseRatio && widget.dimensionBehaviors[1]
                == 4) {
            measure.verticalBehavior = fixedBehavior;
        }

        measureCallback.measure(widget, measure);

        // The outputs are copied without checks, so a callback that skips them leaves the values
        // from the previous widget on this one.
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // layoutPass goes back to 0 so it applies only to the call that set it.
        measure.layoutPass = 0;
        return measure.measureDone;
    }

    public final void setContainerBounds(WidgetContainer container,
                            int level,
                            int width,
                            int height) {
        // The minimum sizes are saved, set to 0 while width and height are written, and then
        // restored.
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.width = width;
        if (width < container.minWidth) {
            container.width = container.minWidth;
        }
        container.height = height;
        if (height < container.minHeight) {
            container.height = container.minHeight;
        }
        container.setMinWidth(minWidth);
        container.setMinHeight(minHeight);
        // The level and the resolve apply to the measurer's own container, not to the container
        // passed in.
        this.container.optimizationLevel = level;
        this.container.resolveSystem();
    }
}
