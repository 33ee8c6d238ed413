package app.ffmpeg;

/**
 * Told how an FFmpeg run goes: onProgress with the share done so far (0 to 1), then onSuccess
 * when the output was written or onFailure when it was not.
 */
public interface ProgressListener {

    void onSuccess();

    /**
     * Example: 0.5 when half the run is done.
     */
    void onProgress(float progress);

    void onFailure();
}
