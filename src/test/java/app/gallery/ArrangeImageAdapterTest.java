/*
 * Checks that each onRowMoved call on the arrange adapter moves one entry within the very path
 * list it was given, shifting the entries in between.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import touch.ArrangeHost;

@RunWith(RobolectricTestRunner.class)
public class ArrangeImageAdapterTest {

    @Test
    public void eachDragStepMovesOneItemAndShiftsTheOthers() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        ArrangeImageAdapter adapter = new ArrangeImageAdapter(paths, RuntimeEnvironment.getApplication(), new ArrangeHost() {
        });
        // Dragging d back to the front passes c and b, one step each.
        adapter.onRowMoved(3, 2);
        adapter.onRowMoved(2, 1);
        adapter.onRowMoved(1, 0);
        assertEquals(Arrays.asList("d", "a", "b", "c"), paths);
        // Moving index 1 to 3 lifts "a" out and puts it at the end, so "b" and "c" each move up
        // one: d,a,b,c becomes d,b,c,a.
        adapter.onRowMoved(1, 3);
        assertEquals(Arrays.asList("d", "b", "c", "a"), paths);
    }
}
