// Stand-in for the ad SDK's internal type: receives the errors an ad reports.
package ads;

public interface ErrorReporter {
    void report(LoadError error);
}
