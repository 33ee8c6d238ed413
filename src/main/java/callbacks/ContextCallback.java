package callbacks;

import android.content.Context;

/**
 * Told by a list when its last item is gone, so the screen can show its empty state.
 */
public interface ContextCallback {
    void showEmptyState(Context context);
}
