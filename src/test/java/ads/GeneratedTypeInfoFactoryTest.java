/*
 * Checks that the factory rejects a plain class, both by throwing with a message that names the
 * type and by reporting it unsupported.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GeneratedTypeInfoFactoryTest {

    @Test
    public void refusesTypesThatAreNotGeneratedRecords() {
        GeneratedTypeInfoFactory factory = GeneratedTypeInfoFactory.INSTANCE;

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> factory.messageInfoFor(String.class));
        // The expected message ends with the class's full name.
        assertEquals("Unsupported message type: java.lang.String", e.getMessage());
        assertFalse(factory.isSupported(String.class));
    }
}
