// Stand-in for the ad SDK's internal type: logging and error building.
package y3;

import android.util.Log;

import ads.AdErrorInfo;
import ads.ErrorCode;
import ads.LoadError;

public final class AdUtils {

    public static void logWarning(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    /** An error of the given kind carrying the details it came with. */
    public static LoadError buildError(ErrorCode code, AdErrorInfo info) {
        LoadError error = new LoadError(code);
        error.info = info;
        return error;
    }
}
