/*
 * Hands back the raw result code and intent wrapped in ActivityResultData, without inspecting or
 * changing either.
 */
package app.result;

import android.content.Intent;

import app.result.data.ActivityResultData;

public final class ActivityResultPassthroughContract extends ActivityResultContract<Void, ActivityResultData> {


    public ActivityResultData parseResult(int resultCode, Intent intent) {
        return new ActivityResultData(resultCode, intent);
    }

}
