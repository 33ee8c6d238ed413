/*
 * Tests how the permissions result contract turns an activity result into a map from permission
 * name to granted. It uses the extra keys of the AndroidX multiple-permissions contract. Null
 * names are dropped before pairing, pairing stops at the shorter array, and a cancelled result or
 * a missing intent gives an empty map.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionsResultContractTest {

    /**
     * Puts the names and grant codes under the two keys the contract reads.
     */
    private static Intent result(String[] names, int[] grants) {
        return new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", names)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", grants);
    }

    @Test
    public void parseResult_pairsNamesWithResultsUpToTheShorterList() {
        PermissionsResultContract contract = new PermissionsResultContract();

        // The null name is dropped before pairing, so "b" takes the second result; "c" has none.
        Map<String, Boolean> map = contract.parseResult(Activity.RESULT_OK,
                result(new String[] {"a", null, "b", "c"}, new int[] {0, -1}));

        // The grant code 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, hence a is true and
        // b is false. Map equality ignores order, so the LinkedHashMap only makes the expectation
        // easier to read.
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put("a", true);
        expected.put("b", false);
        assertEquals(expected, map);
    }

    @Test
    public void parseResult_isEmptyWhenCancelledOrWithoutIntent() {
        PermissionsResultContract contract = new PermissionsResultContract();
        Intent granted = result(new String[] {"a"}, new int[] {0});

        // The intent here holds a valid grant, so an empty map can come only from the cancelled
        // result code.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, granted).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
    }
}
