// Stand-in for the fancy alert dialog library's button action (the library is not served here).
package action;

/**
 * Stand-in: what a dialog button does.
 */
public interface Action {
    void execute();
}
