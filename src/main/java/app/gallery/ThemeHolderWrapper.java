package app.gallery;

import b1.b0_2;
import b1.g0_2;

/**
 * Passes the holder straight to the base class with nothing added.
 */
public class ThemeHolderWrapper extends g0_2 {
    public ThemeHolderWrapper(b0_2 holder) {
        super(holder);
    }
}
