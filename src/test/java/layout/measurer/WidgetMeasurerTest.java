/*
 * Unit tests for WidgetMeasurer, built over its own WidgetContainer. The first test passes a
 * callback that records the dimension behaviours it is handed and returns a fixed 30 by 20 size.
 * It checks that a horizontal axis in mode 4 with a non-zero ratio is reported as FIXED, and that
 * the size is written back to the widget. The second test checks how setContainerBounds sets a
 * container's size against its minimums, and which container receives the optimization level.
 */
package layout.measurer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import widgets.LayoutWidget;
import widgets.LayoutWidget.DimensionBehavior;
import widgets.WidgetContainer;

public class WidgetMeasurerTest {

    private final WidgetMeasurer measurer = new WidgetMeasurer(new WidgetContainer());

    /**
     * Both axes are MATCH_CONSTRAINT; the behaviour array gives horizontal 4 and vertical 0.
     */
    private static LayoutWidget matchConstraintWidget(float ratio) {
        LayoutWidget widget = new LayoutWidget();
        widget.horizontalBehaviour = DimensionBehavior.MATCH_CONSTRAINT;
        widget.verticalBehaviour = DimensionBehavior.MATCH_CONSTRAINT;
        widget.dimensionRatio = ratio;
        widget.dimensionBehaviors = new int[] {4, 0};
        return widget;
    }

    @Test
    public void measure_measuresARatioAxisInMode4AsFixedAndWritesTheResultBack() {
        List<DimensionBehavior> seen = new ArrayList<>();
        // Each call adds its horizontal and then its vertical behaviour, so seen holds two entries
        // per measure call.
        WidgetMeasurer.MeasureCallback callback = (widget, measure) -> {
            seen.add(measure.horizontalBehavior);
            seen.add(measure.verticalBehavior);
            measure.measuredWidth = 30;
            measure.measuredHeight = 20;
            measure.measureDone = true;
        };

        LayoutWidget withRatio = matchConstraintWidget(1.5f);
        // With ratio 1.5 the horizontal axis is reported as FIXED.
        assertTrue(measurer.measure(callback, withRatio, 2));
        // With ratio 0 both axes stay MATCH_CONSTRAINT; this call's return value is not checked.
        measurer.measure(callback, matchConstraintWidget(0f), 2);

        assertEquals(List.of(DimensionBehavior.FIXED, DimensionBehavior.MATCH_CONSTRAINT,
                DimensionBehavior.MATCH_CONSTRAINT, DimensionBehavior.MATCH_CONSTRAINT), seen);
        // The callback's 30 by 20 is written back to the widget.
        assertEquals(30, withRatio.getWidth());
        assertEquals(20, withRatio.getHeight());
        assertEquals(0, measurer.measure.layoutPass);
    }

    @Test
    public void setContainerBounds_clampsOnlyBelowZeroAndRestoresTheMinimums() {
        WidgetContainer other = new WidgetContainer();
        other.minWidth = 100;
        other.minHeight = 50;

        // The call passes optimization level 7, width −5 and height 40.
        measurer.setContainerBounds(other, 7, -5, 40);

        // The minimums are zeroed while the size is set, so -5 becomes 0 and 40 stays below 50.
        assertEquals(0, other.width);
        assertEquals(40, other.height);
        assertEquals(100, other.minWidth);
        assertEquals(50, other.minHeight);
        // The level goes to the measurer's own container; the container passed in keeps 0.
        assertEquals(7, measurer.container.optimizationLevel);
        assertEquals(0, other.optimizationLevel);
    }
}
