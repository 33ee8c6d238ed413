/*
 * Base type for turning an activity's result code and intent into a typed output O.
 */
package app.result;

import android.content.Intent;

public abstract class ActivityResultContract<I,O> {
    public abstract O parseResult(int resultCode,Intent intent);
}
