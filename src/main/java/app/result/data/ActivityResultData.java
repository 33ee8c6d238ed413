package app.result.data;

import android.content.Intent;

/**
 * An activity's result code with the Intent it returned (may be null).
 */
public final class ActivityResultData {
    /**
     * Both fields are final, so a result never changes once made.
     */
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
