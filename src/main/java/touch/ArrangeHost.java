package touch;

/**
 * Marks the screen that hosts the arrange grid; the adapter and its drag listener reach the
 * activity through it.
 */
public interface ArrangeHost {
}
