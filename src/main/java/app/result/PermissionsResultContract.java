/*
 * Converts a permission-request result into a map from permission name to whether it was granted.
 * Names and grant codes come from two parallel intent extras under the androidx keys; null names
 * are dropped, the two lists are zipped pairwise, and the pairs become the map. A result other
 * than RESULT_OK, a null intent, or either extra missing gives an empty map.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PermissionsResultContract extends ActivityResultContract<String[], Map< String, Boolean>> {

    public Map< String, Boolean> parseResult(int resultCode, Intent intent) {
        // A cancelled result or missing intent yields an empty map.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra != null && stringArrayExtra != null) {
                List<Boolean> boolList = new ArrayList<>(intArrayExtra.length);
                // PERMISSION_GRANTED is 0, so codes [0, -1] become [true, false].
                for (int grantResult : intArrayExtra) {
                    // Any code other than PERMISSION_GRANTED maps to false.
                    boolList.add(grantResult == PackageManager.PERMISSION_GRANTED);
                }
                Intrinsics.checkNotNullParameter(stringArrayExtra, "<this>");
                List<String> permissions = new ArrayList<>();
                Intrinsics.checkNotNullParameter(stringArrayExtra, "<this>");
                Intrinsics.checkNotNullParameter(permissions, "destination");
                for (String permission : stringArrayExtra) {
                    if (permission != null) {
                        permissions.add(permission);
                    }
                }
                Intrinsics.checkNotNullParameter(permissions, "<this>");
                Intrinsics.checkNotNullParameter(boolList, "other");
                Iterator<String> first = permissions.iterator();
                Iterator<Boolean> second = boolList.iterator();
                // The capacity is only a pre-size: collectionSizeOrDefault returns each list's
                // size, since both are collections.
                List<Pair<String, Boolean>> pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(permissions, 10), CollectionsKt.collectionSizeOrDefault(boolList, 10)));
                // Zipping stops at the shorter list, so 3 names with 2 codes yield 2 pairs and the
                // third name is left out.
                while (first.hasNext() && second.hasNext()) {
                    Pair<String,Boolean> pair = new Pair<String,Boolean>(first.next(), second.next());
                    pairs.add(pair);
                }
                // toMap keeps the last value for a repeated name; names ["a","b"] with codes
                // [0,-1] give {a=true, b=false}.
                return MapsKt.toMap(pairs);
            }
        }
        return MapsKt.emptyMap();
    }
}
