package app.result;

import android.content.Intent;

import app.collections.EmptyMap;
import app.collections.MapUtil;
import app.core.Pair;
import app.intrinsics.Intrinsics;
import settings.ThemeSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PermissionsResultContract extends ActivityResultContract<String[], Map< String, Boolean>> {

    public Map< String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. A cancelled result or missing intent yields an empty map.
        if (resultCode == -1 && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra != null && stringArrayExtra != null) {
                List<Boolean> boolList = new ArrayList<>(intArrayExtra.length);
                for (int b : intArrayExtra) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other code maps to false.
                    boolList.add(b == 0);
                }
                Intrinsics.checkNotNullParameter(stringArrayExtra, "<this>");
                List<String> permissions = new ArrayList<>();
                Intrinsics.checkNotNullParameter(stringArrayExtra, "<this>");
                Intrinsics.checkNotNullParameter(permissions, "destination");
                // Null permission names are dropped, which can shift later names against their
                // grant results.
                for (String permission : stringArrayExtra) {
                    if (permission != null) {
                        permissions.add(permission);
                    }
                }
                Intrinsics.checkNotNullParameter(permissions, "<this>");
                Intrinsics.checkNotNullParameter(boolList, "other");
                Iterator first = permissions.iterator();
                Iterator second = boolList.iterator();
                // Presizes to the shorter list, using 10 when a size is unavailable.
                List pairs = new ArrayList(Math.min(ThemeSettings.collectionSizeOrDefault(permissions, 10), ThemeSettings.collectionSizeOrDefault(boolList, 10)));
                // Pairing stops at the shorter list; unmatched names or results are discarded. For
                // example, three names with two results produce two entries.
                while (first.hasNext() && second.hasNext()) {
                    Pair<String,Boolean> pair = new Pair<String,Boolean>((String) first.next(), (Boolean) second.next());
                    pairs.add(pair);
                }
                // Duplicate permission names collapse to a single map key.
                return MapUtil.fromPairs(pairs);
            }
        }
        MapUtil.noOp();
        return EmptyMap.instance;
    }
}
