/*
 * When run, reports a load failure with ErrorCode.NO_FILL to the callback it was built with; each
 * run sends a new LoadError.
 */
package ads;

public final class NoFillRunnable implements Runnable {

  public final LoadCallback callback;

  public NoFillRunnable(LoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.onLoadFailed(new LoadError(ErrorCode.NO_FILL));
  }
}
